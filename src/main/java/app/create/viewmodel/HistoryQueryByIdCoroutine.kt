/*
 * Looks up one history entity by id on the caller's dispatcher, then publishes it through
 * HistoryByIdResultCoroutine on the main thread.
 */
package app.create.viewmodel

import android.content.Context
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun HistoryViewModel.HistoryQueryByIdCoroutine(context: Context, id: Long) {
    val dao = DatabaseProvider.instance.getDatabase(context).getHistoryDao()
    val entity = dao.getHistoryInfoById(id)

    withContext(Dispatchers.Main) {
        HistoryByIdResultCoroutine(entity)
    }
}
