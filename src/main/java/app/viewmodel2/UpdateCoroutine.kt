/*
 * Holds a context and a history record, and when invoked hands both to
 * HistoryViewModel.updateInternal, which does all the update work.
 */
package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import android.content.Context
import app.android.qrscanner.db.entity.HistoryInfoEntity as CookieSnapshot

class UpdateCoroutine(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val item: CookieSnapshot
) {
    suspend operator fun invoke() {
        viewModel.updateInternal(context, item)
    }
}
