/*
 * Asks the shared database, opened on first use, whether a create record exists for
 * collectedSince, then hands the answer to QueryCollectedInternalCoroutine on the main dispatcher.
 */
package app.viewmodel2

import android.content.Context
import app.android.qrscanner.db.MyDatabase
import app.create.viewmodel.HistoryViewModel
import catalog.dao.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryViewModel.queryCollected(context: Context, collectedSince: Long) {
    val holder = AppDatabaseHolder.instance
    // Open the database on first use
    if (holder.database == null) {
        holder.initDatabase(context)
    }
    val database: MyDatabase = holder.database!!
    val collected = database.getHistoryDao().isCreateInfoExists(collectedSince)
    withContext(Dispatchers.Main) {
        // The DAO call runs on the caller's dispatcher; only this hand-off moves to Main.
        QueryCollectedInternalCoroutine(this@queryCollected, collected)()
    }
}
