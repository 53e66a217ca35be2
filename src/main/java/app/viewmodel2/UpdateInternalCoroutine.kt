package app.viewmodel2

class UpdateInternalCoroutine(
    private val viewModel: CreateViewModel,
    private val count: Int
) {
    operator fun invoke() {

        viewModel.result.value = mapOf(
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to y2.else__2.const__3(byteArrayOf(), byteArrayOf()),
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to (count > 0)
        )
    }
}
