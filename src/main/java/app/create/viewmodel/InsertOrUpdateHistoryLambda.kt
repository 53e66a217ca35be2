package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.db.DatabaseProvider

class InsertOrUpdateHistoryLambda(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val historyInfo: HistoryInfoEntity
) : suspend () -> Unit {
  override suspend operator fun invoke() {
    val existing =
        DatabaseProvider.getDatabase(context)
            .historyDao()
            .findByCode(
                historyInfo.codeType,
                historyInfo.codeContent)
    // A code seen before keeps its stored id and collected flag
    if (existing == null || existing.id <= 0) {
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
