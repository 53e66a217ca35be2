/*
 * Writes history entries through the DAO from DatabaseProvider and reports each outcome by
 * replacing the map held in the result LiveData. Callers observe result and pull entries out of
 * the map with readBoolean and readString. The public update and delete calls run their database
 * work on an IO coroutine through async. insertInternal and updateInternal are suspend functions,
 * so they must be called from a coroutine.
 */
package app.create.viewmodel

import Utils.StringDecoder

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.android.qrscanner.db.entity.HistoryInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryViewModel : ViewModel() {

    /**
     * Holds only the latest outcome map, so each operation overwrites the previous one for
     * observers.
     */
    val result = MutableLiveData<Any>()

    fun publishSuccess() {
        // setValue is used directly, so this must be called on the main thread.
        result.setValue(
            mapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to true
            )
        )
    }

    fun readBoolean(map: Map<String, Any>): Boolean {
        // Throws if the entry is missing or is not a Boolean.
        return map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Boolean
    }

    fun readString(map: Map<String, Any>): String {
        // Throws if the entry is missing or is not a String.
        return map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String
    }

    suspend fun insertInternal(context: Context, info: HistoryInfoEntity) {
        // The success entry is true only for a positive row id. For example, 7 gives true and -1
        // gives false. The id itself is also put in the map.
        val rowId = DatabaseProvider.instance.getDatabase(context).getHistoryDao().insertHistoryInfo(info)
        // The switch to Main is needed because setValue must run on the main thread.
        withContext(Dispatchers.Main) {
            result.setValue(
                mapOf(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (rowId > 0L),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to rowId
                )
            )
        }
    }

    suspend fun updateInternal(context: Context, info: HistoryInfoEntity) {
        val successInfo = DatabaseProvider.instance.getDatabase(context).getHistoryDao().updateHistoryInfo(info)
        // The result counts updated rows, so an update that matches no row reports false.
        val databaseSuccess = successInfo > 0

        withContext(Dispatchers.Main) {

            result.setValue(

                mapOf(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to databaseSuccess
                )
            )
        }
    }

    // Runs the block on a background coroutine scope.
    fun async(block: suspend () -> Unit) {
        // The coroutine is launched without being awaited, so callers return before the database
        // work finishes.
        CoroutineScope(Dispatchers.IO).launch {
            block()
        }
    }

    fun update(context: Context, info: HistoryInfoEntity) {
        async {
            updateInternal(context, info)
        }
    }

    fun delete(context: Context, list: List<HistoryInfoEntity>) {
        async {
            // Becomes false as soon as one entry fails to be deleted.
            var flag = true
            list.forEach {
                // Only a negative return clears the flag, so 0 still counts as success. Rows
                // deleted before a failing entry stay deleted.
                if (DatabaseProvider.instance.getDatabase(context).getHistoryDao().deleteHistoryInfo(it) < 0) {
                    flag = false
                }

            }
            withContext(Dispatchers.Main) {
                result.setValue(
                    mapOf(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flag
                    )
                )
            }
        }
    }
}
