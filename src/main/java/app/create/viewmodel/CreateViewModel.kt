/*
 * Runs history-database reads and writes for created entries on the IO dispatcher, then posts each
 * outcome to the shared LiveData on the main thread. Every outcome is a two-entry map built from
 * StringDecoder.intern keys: one entry with a fixed string value, one carrying the result. This is
 * an entity or null for lookups, and a boolean for defaults and updates. Observers tell the
 * outcomes apart only by reading this map.
 */
package app.create.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.android.qrscanner.db.entity.CreateInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import Utils.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateViewModel : ViewModel() {

    /**
     * Typed as Any so that maps with entity, null or boolean values can share one stream.
     */
    val result: MutableLiveData<Any> = MutableLiveData()

    /**
     * Sets the value synchronously, so callers must be on the main thread.
     */
    fun defaultValues() {
        result.value = mapOf(StringDecoder.intern(byteArrayOf(), byteArrayOf()) to StringDecoder.intern(byteArrayOf(), byteArrayOf()),
                             StringDecoder.intern(byteArrayOf(), byteArrayOf()) to true)
    }

    fun queryCreateById(context: Context,
                        id: Long) {
        launchAsync {

            val createList = DatabaseProvider.instance.getDatabase(context)
                                                 .getHistoryDao()
                                                 .getCreateInfosById(id)

            // Only a single match counts as a result
            val createEntity = when {
                                   // A result list of zero or of two or more rows both yield null.
                                   createList.size == 1 -> createList[0]

                                   else                 -> null
                               }

            // The map is built and posted on the main thread because assigning value from an IO
            // thread would throw.
            withContext(Dispatchers.Main) {
                result.value = mapOf(StringDecoder.intern(byteArrayOf(), byteArrayOf()) to StringDecoder.intern(byteArrayOf(), byteArrayOf()),
                                     StringDecoder.intern(byteArrayOf(), byteArrayOf()) to createEntity)
            }
        }
    }

    fun update(context: Context,
               createInfoEntity: CreateInfoEntity) {
        launchAsync {

            val updatedRowsCount = DatabaseProvider.instance.getDatabase(context)
                                                       .getHistoryDao()
                                                       .updateCreateInfo(createInfoEntity)

            withContext(Dispatchers.Main) {
                // A row count of 0 reports false, and 1 or more reports true.
                result.value = mapOf(StringDecoder.intern(byteArrayOf(), byteArrayOf()) to StringDecoder.intern(byteArrayOf(), byteArrayOf()),
                                     StringDecoder.intern(byteArrayOf(), byteArrayOf()) to (updatedRowsCount > 0))
            }
        }
    }


    // Runs the block on the IO dispatcher
    fun launchAsync(block: suspend () -> Unit) {
        // Each call makes a fresh scope, so the work is not tied to this view model's lifecycle.
        CoroutineScope(Dispatchers.IO).launch { block() }
    }

    /**
     * These lookups cast the entry under one fixed key and fail when it is absent or holds another
     * type.
     */
    fun Map<String, Any>.getLong(): Long = this[StringDecoder.intern(byteArrayOf(), byteArrayOf())] as Long

    fun Map<String, Any>.getString(): String = this[StringDecoder.intern(byteArrayOf(), byteArrayOf())] as String

    fun Map<String, Any>.getBoolean(): Boolean = this[StringDecoder.intern(byteArrayOf(), byteArrayOf())] as Boolean
}
