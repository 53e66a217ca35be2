/*
 * Loads create-info entities on the caller's dispatcher and delivers them to
 * QueryInternalCoroutine on the main thread.
 */
package app.create.viewmodel

import android.content.Context
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun CreateViewModel.CreateQueryCoroutine(context: Context, keyword: String?) {
    val dao = DatabaseProvider.instance.getDatabase(context).getHistoryDao()
    // A null or blank keyword (for example "  ") loads every entry; any other keyword goes to the
    // name query.
    val entities = if (keyword == null || keyword.isBlank())
        dao.getAllCreateInfos()
    else
        dao.getCreateInfosByName(keyword)

    withContext(Dispatchers.Main) {
        QueryInternalCoroutine(this@CreateQueryCoroutine, entities)()
    }
}
