/*
 * Reads one page of history entities on the caller's dispatcher and passes them to
 * QueryHistoryInternalLambda on the main thread.
 */
package app.create.viewmodel

import android.content.Context
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun HistoryViewModel.HistoryQueryCoroutine(context: Context, pageSize: Int, pageNum: Int) {
    // Page numbers start at zero: pageSize 20 with pageNum 2 gives offset 40.
    val dao = DatabaseProvider.instance.getDatabase(context).getHistoryDao()
    // Second argument is the row offset of the requested page
    val entities = dao
        .getHistoryInfosByPage(pageSize, pageSize * pageNum)

    withContext(Dispatchers.Main) {
        QueryHistoryInternalLambda(this@HistoryQueryCoroutine, entities)(this)
    }
}
