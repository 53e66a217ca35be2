package app.viewmodel2

class InsertInternalCoroutine2(
    private val viewModel: CreateViewModel,
    private val rowId: Long
) {
    operator fun invoke() {

        viewModel.result.value = mapOf(
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to y2.else__2.const__3(byteArrayOf(), byteArrayOf()),
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to (rowId > 0),
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to rowId
        )
    }
}
