/*
 * Loads create records from the shared database, opening it on first use, and publishes them to
 * the view model's result on the main dispatcher.
 */
package app.viewmodel2

import android.content.Context
import app.android.qrscanner.db.MyDatabase
import catalog.dao.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CreateViewModel.createQuery(context: Context, query: String?) {
    val holder = AppDatabaseHolder.instance
    // Open the database on first use
    if (holder.database == null) {
        holder.initDatabase(context)
    }
    val database: MyDatabase = holder.database!!
    with(database.getHistoryDao()) {
        // A null or blank query such as "  " loads all records; "abc" filters by that name.
        val results = if (query == null || query.isBlank()) this.getAllCreateInfos() else this.getCreateInfosByName(query)
        withContext(Dispatchers.Main) {
            this@createQuery.result.value = results
        }
    }
}
