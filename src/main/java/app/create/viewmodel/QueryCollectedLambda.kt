package app.create.viewmodel

import android.content.Context
import app.db.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueryCollectedLambda(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val historyId: Long
) : suspend () -> Unit {
  override suspend operator fun invoke() {
    val db = DatabaseProvider.getDatabase(context)
    val result = db.historyDao().isCollected(historyId)
    // Publish the flag from the main thread
    withContext(Dispatchers.Main, QueryCollectedInternalLambda(viewModel, result))
  }
}
