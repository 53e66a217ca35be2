/*
 * Loads one page of history rows, creating the shared database on first use, and hands the list to
 * QueryInternalCoroutine2 on the main thread. Being suspend, it runs the DAO call on its caller's
 * dispatcher.
 */
package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import catalog.dao.AppDatabaseHolder

class QueryCoroutine(private val viewModel: HistoryViewModel, private val context: Context, private val page: Int, private val PAGE_SIZE: Int) {
    suspend operator fun invoke() {
        val appDatabaseHolder = AppDatabaseHolder.instance
        if (appDatabaseHolder.database == null) { appDatabaseHolder.initDatabase(context) }
        val database = appDatabaseHolder.database!!
        // The two arguments are page and PAGE_SIZE * page; page 3 with PAGE_SIZE 20 passes (3,
        // 60).
        val findAll = database.getHistoryDao().getHistoryInfosByPage(page, PAGE_SIZE * page)

        withContext(Dispatchers.Main) { QueryInternalCoroutine2(viewModel, findAll)() }
    }
}
