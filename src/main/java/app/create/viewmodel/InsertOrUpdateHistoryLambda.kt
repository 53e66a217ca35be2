/*
 * Saves a scanned history entry by looking up a stored match on code content and type, then
 * inserting it fresh or updating the stored row.
 */
package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.HistoryInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider

class InsertOrUpdateHistoryLambda(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val historyInfo: HistoryInfoEntity
) : suspend () -> Unit {
  override suspend operator fun invoke() {
    val existing =
        DatabaseProvider.instance.getDatabase(context)
            .getHistoryDao()
            .findHistoryInfo(
                historyInfo.codeContent,
                historyInfo.codeType)
    // A code seen before keeps its stored id and collected flag
    if (existing == null || existing.id <= 0) {
      // A missing match, or one with an id of zero or less, is treated as new: id is reset to 0
      // and collected to false before inserting.
      historyInfo.id = 0
      historyInfo.collected = false
      viewModel.insertInternal(context, historyInfo)
    } else {
      historyInfo.id = existing.id
      historyInfo.collected = existing.collected
      viewModel.updateInternal(context, historyInfo)
    }
  }
}
