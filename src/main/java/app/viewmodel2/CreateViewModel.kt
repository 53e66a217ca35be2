/*
 * Runs create-record database work for a screen and reports every outcome through the single
 * LiveData `result`. Insert, update and lookup-by-id each start a coroutine on Dispatchers.IO and
 * create the shared AppDatabaseHolder database if it does not exist yet. Each then switches to
 * Dispatchers.Main before the outcome reaches the UI. The typed getters read one value each out of
 * a map under a key built by Preconditions.unscramble. postPlaceholderResult writes a two-entry
 * map directly. Because `result` is typed Any, observers must check whether a map, an entity or
 * null arrived.
 */
package app.viewmodel2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import catalog.dao.AppDatabaseHolder
import util.Preconditions

class CreateViewModel : ViewModel() {
    /**
     * LiveData.value may only be set on the main thread, which is why every background path below
     * switches to Dispatchers.Main before writing here.
     */
    val result: MutableLiveData<Any> = MutableLiveData()

    /**
     * Each call builds a fresh CoroutineScope on Dispatchers.IO, so blocking DAO calls inside
     * block run off the main thread; the function returns at once without waiting for block to
     * finish.
     */
    fun launchInScope(block: suspend () -> Unit) {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch { block() }
    }

    /**
     * A missing key yields null and a non-String value fails the cast, so either case throws
     * instead of returning a default.
     */
    fun getStringValue(map: Map<String, Any>): String = map[Preconditions.unscramble(
        byteArrayOf(),
        byteArrayOf()
    )] as String

    /**
     * `as Long` does not convert boxed numbers, so a value stored as an Int throws here even
     * though it is numeric.
     */
    fun getLongValue(map: Map<String, Any>): Long = map[Preconditions.unscramble(
        byteArrayOf(),
        byteArrayOf()
    )] as Long

    fun getBooleanValue(map: Map<String, Any>): Boolean = map[Preconditions.unscramble(
        byteArrayOf(),
        byteArrayOf()
    )] as Boolean

    /**
     * Sets `result` synchronously, so the caller must already be on the main thread; the map pairs
     * one unscrambled key with an unscrambled value and a second key with true.
     */
    fun postPlaceholderResult() {
        val firstKey = Preconditions.unscramble(byteArrayOf(), byteArrayOf())
        val firstValue = Preconditions.unscramble(byteArrayOf(), byteArrayOf())
        val resultMap = mapOf<String, Any?>(
            Pair(firstKey, firstValue),
            Pair(Preconditions.unscramble(byteArrayOf(), byteArrayOf()), true)
        )
        result.value = resultMap
    }

    fun insert(context: Context, cookie: Cookie) {
        launchInScope {
            val appDatabaseHolder = AppDatabaseHolder.instance
            // Creates the database from the given context only if no earlier call has done so; the
            // `!!` on the next line relies on initDatabase having set it.
            if (appDatabaseHolder.database == null) { appDatabaseHolder.initDatabase(context) }
            val database = appDatabaseHolder.database!!
            // The id returned by the DAO is passed, together with this view model, to
            // InsertInternalCoroutine2, which is invoked on the main thread.
            val id = database.getHistoryDao().insertCreateInfo(cookie)
            withContext(Dispatchers.Main) { InsertInternalCoroutine2(this@CreateViewModel, id)() }
        }
    }

    fun update(context: Context, cookie: Cookie){
        launchInScope {
            val appDatabaseHolder = AppDatabaseHolder.instance
            if (appDatabaseHolder.database == null) { appDatabaseHolder.initDatabase(context) }
            val database = appDatabaseHolder.database!!
            val update = database.getHistoryDao().updateCreateInfo(cookie)

            withContext(Dispatchers.Main) { UpdateInternalCoroutine(this@CreateViewModel, update)() }
        }
    }

    fun queryById(context: Context, id: Long){
        launchInScope {
            val appDatabaseHolder = AppDatabaseHolder.instance
            if (appDatabaseHolder.database == null) { appDatabaseHolder.initDatabase(context) }
            val database = appDatabaseHolder.database!!
            val list = database.getHistoryDao().getCreateInfosById(id)

            var cookie: Cookie? = null
            // Only a result of exactly one row is published; zero rows or duplicates (for example
            // a list of size 2) leave cookie null, so observers cannot tell "not found" apart from
            // "ambiguous".
            if (list.size == 1){ cookie = list[0] }

            withContext(Dispatchers.Main) { result.value = cookie }
        }
    }
}
