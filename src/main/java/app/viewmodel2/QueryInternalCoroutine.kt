package app.viewmodel2

import app.cookie.Cookie

class QueryInternalCoroutine(private val viewModel: CreateViewModel, private val entries: List<Cookie>) {
    operator fun invoke() {
        viewModel.result.value = entries
    }
}
