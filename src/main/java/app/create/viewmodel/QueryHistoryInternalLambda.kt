/*
 * Publishes a fetched list of history entities, as given and possibly empty, directly to the
 * history view model's result.
 */
package app.create.viewmodel

import app.android.qrscanner.db.entity.HistoryInfoEntity
import kotlinx.coroutines.CoroutineScope

class QueryHistoryInternalLambda(
    private val viewModel: HistoryViewModel,
    private val historyList: List<HistoryInfoEntity>
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    viewModel.result.setValue(historyList)
  }
}
