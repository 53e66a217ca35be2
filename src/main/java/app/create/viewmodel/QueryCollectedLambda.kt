/*
 * Looks up by history id whether a create-info record exists, then hands the boolean to
 * QueryCollectedInternalLambda for publishing.
 */
package app.create.viewmodel

import android.content.Context
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueryCollectedLambda(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val historyId: Long
) : suspend () -> Unit {
  override suspend operator fun invoke() {
    // The lookup runs on whatever dispatcher calls invoke; only the publish step switches to Main.
    val db = DatabaseProvider.instance.getDatabase(context)
    val result = db.getHistoryDao().isCreateInfoExists(historyId)
    // Publish the flag from the main thread
    withContext(Dispatchers.Main, QueryCollectedInternalLambda(viewModel, result))
  }
}
