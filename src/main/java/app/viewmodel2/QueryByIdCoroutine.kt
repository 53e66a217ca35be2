/*
 * Loads one history record by id from the app database, opening the database first if needed, and
 * publishes it on the main dispatcher in a map with decoded keys.
 */
package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import Utils.StringDecoder

import android.content.Context
import app.android.qrscanner.db.MyDatabase
import app.android.qrscanner.db.entity.HistoryInfoEntity as CookieSnapshot
import catalog.dao.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueryByIdCoroutine(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val id: Long
) {
    suspend operator fun invoke() {

        // open the database on first use
        AppDatabaseHolder.instance.apply {
            if (database == null) initDatabase(context)
        }
        // Throws NullPointerException if initDatabase leaves the database unset.
        val db: MyDatabase =
            AppDatabaseHolder.instance.database!!

        // The DAO result is nullable and goes into the map unchanged, so observers must accept a
        // null record.
        val cookie: CookieSnapshot? =
            db.getHistoryDao().getHistoryInfoById(id)

        // update result on MainLooper
        withContext(Dispatchers.Main) {
            viewModel.result.value = mapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to cookie
            )
        }
    }
}
