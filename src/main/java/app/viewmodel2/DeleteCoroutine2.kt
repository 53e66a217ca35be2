/*
 * Deletes each given created-entry record through the history DAO, then publishes on the main
 * dispatcher a map with decoded keys whose flag is true only if no deletion returned a negative
 * value.
 */
package app.viewmodel2

import Utils.StringDecoder

import android.content.Context
import app.android.qrscanner.db.MyDatabase
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import catalog.dao.AppDatabaseHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteCoroutine2(
    private val viewModel: CreateViewModel,
    private val context: Context,
    private val items: List<Cookie>
) {
    /**
     * The DAO calls run on the caller's dispatcher, and only the result write moves to
     * Dispatchers.Main. An empty list still posts true. Example: deletion results 1, -1, 0 post
     * false.
     */
    suspend operator fun invoke() {
        // stays true only while every item's dao call returns a non-negative result
        val success = Ref.BooleanRef().apply { element = true }
        items.forEach {
            // open the database on first use
            AppDatabaseHolder.instance.apply {
                if (database == null) initDatabase(context)
            }
            // Throws NullPointerException if initDatabase leaves the database unset.
            val db: MyDatabase =
                AppDatabaseHolder.instance.database!!

            val id = db.getHistoryDao().deleteCreateInfo(
                it
            )
            if (id < 0) {
                success.element = false
            }
        }

        withContext(Dispatchers.Main) {
            viewModel.result.value = mapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to success.element
            )
        }

    }
}
