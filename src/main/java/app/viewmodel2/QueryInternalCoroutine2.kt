package app.viewmodel2

import app.cookie.CookieSnapshot

class QueryInternalCoroutine2(
    private val viewModel: HistoryViewModel,
    private val records: List<CookieSnapshot>
) {
    operator fun invoke() {

        viewModel.result.value = records
    }
}
