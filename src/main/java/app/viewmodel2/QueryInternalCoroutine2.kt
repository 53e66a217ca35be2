/*
 * Sets HistoryViewModel's result to the given history record list itself, without wrapping it in a
 * map.
 */
package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import app.android.qrscanner.db.entity.HistoryInfoEntity as CookieSnapshot

class QueryInternalCoroutine2(
    private val viewModel: HistoryViewModel,
    private val records: List<CookieSnapshot>
) {
    operator fun invoke() {

        viewModel.result.value = records
    }
}
