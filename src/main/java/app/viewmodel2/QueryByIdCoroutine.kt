package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import Utils.StringDecoder as else__2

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
        val db: MyDatabase =
            AppDatabaseHolder.instance.database!!

        val cookie: CookieSnapshot? =
            db.getHistoryDao().getHistoryInfoById(id)

        // update result on MainLooper
        withContext(Dispatchers.Main) {
            viewModel.result.value = mapOf(
                else__2.const__3(byteArrayOf(), byteArrayOf()) to else__2.const__3(byteArrayOf(), byteArrayOf()),
                else__2.const__3(byteArrayOf(), byteArrayOf()) to cookie
            )
        }
    }
}
