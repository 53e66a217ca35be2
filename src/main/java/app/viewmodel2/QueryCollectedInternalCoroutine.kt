package app.viewmodel2

class QueryCollectedInternalCoroutine(
    private val viewModel: HistoryViewModel,
    private val collected: Boolean
) {
    operator fun invoke() {
        viewModel.result.value = mapOf(
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to y2.else__2.const__3(byteArrayOf(), byteArrayOf()),
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to collected
        )
    }
}
