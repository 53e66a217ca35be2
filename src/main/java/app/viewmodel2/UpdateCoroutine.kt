package app.viewmodel2

import android.content.Context
import app.cookie.CookieSnapshot

class UpdateCoroutine(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val item: CookieSnapshot
) {
    suspend operator fun invoke() {
        viewModel.updateInternal(context, item)
    }
}
