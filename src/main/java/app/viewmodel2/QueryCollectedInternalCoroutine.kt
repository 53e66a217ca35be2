package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import Utils.StringDecoder as else__2

class QueryCollectedInternalCoroutine(
    private val viewModel: HistoryViewModel,
    private val collected: Boolean
) {
    operator fun invoke() {
        viewModel.result.value = mapOf(
            else__2.const__3(byteArrayOf(), byteArrayOf()) to else__2.const__3(byteArrayOf(), byteArrayOf()),
            else__2.const__3(byteArrayOf(), byteArrayOf()) to collected
        )
    }
}
