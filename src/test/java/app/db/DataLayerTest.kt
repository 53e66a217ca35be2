/*
 * Tests the data layer below the screens. Without a DAO the database holder's build fails at once.
 * The insert adapter's bind writes a created code's fields to fixed statement indexes. The history
 * save looks a scanned code up first and then updates or inserts it. Deleting created codes calls
 * the DAO once for each code. A save's result map yields a long but not a boolean. Every
 * DAO-backed test installs the one recording proxy through useDao() first. The found field decides
 * what the lookup returns.
 */
package app.db

import androidx.sqlite.db.SupportSQLiteStatement
import app.android.qrscanner.TestStore
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.create.viewmodel.HistoryViewModel
import app.create.viewmodel.InsertOrUpdateHistoryLambda
import app.viewmodel2.CreateViewModel
import app.viewmodel2.DeleteCoroutine2
import app.viewmodel2.InsertInternalCoroutine2
import catalog.dao.AppDatabaseHolder
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = ArrayList<Pair<String, Any?>>()
    /**
     * What the proxy returns for every method whose return type is neither long nor int, which
     * includes the history lookup; null means not found.
     */
    private var found: HistoryInfoEntity? = null

    // A DAO that records the calls and answers what the jobs read back
    private val dao = TestStore.dao { _, m, args ->
        calls += m.name to args?.get(0)
        // Only the first argument is recorded, enough to tell which entity each call received.
        when (m.returnType) { java.lang.Long.TYPE -> 1L; Integer.TYPE -> 1; else -> found }
    }

    // The jobs hand their results to the main thread: run them there and let it work off its queue
    private fun onMain(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun useDao() {
        TestStore.use(dao)
    }

    @Test
    fun theDatabaseStopsAtItsHiddenName() {
        // Clearing the cached instance forces getDatabase to build a new database rather than
        // return the one installed before.
        AppDatabaseHolder.instance.database = null
        val e = assertThrows(IllegalArgumentException::class.java) { AppDatabaseHolder.instance.getDatabase(app) }
        assertEquals("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder", e.message)
    }

    @Test
    fun theCreatedCodeBindsUnderTheProgramsNames() {
        useDao()
        val bound = HashMap<Int, Any?>()
        // The proxy statement records each bind call's value by its index. bindNull passes only
        // the index, so getOrNull(1) records null for it.
        val statement = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SupportSQLiteStatement::class.java)) { _, m, args ->
            if (m.name.startsWith("bind")) bound[args[0] as Int] = args.getOrNull(1)
            null
        } as SupportSQLiteStatement
        // The flag and priority fields are set away from their defaults, so that each is visible
        // among the bound values.
        val cookie = Cookie(-1, "Text", "hello", 5L, "QR_CODE").apply { secure = true; partitioned = true; priority = 7; groupId = "r" }
        CreateInfoInsertAdapter(AppDatabaseHolder.instance.database!!).bind(statement, cookie)
        // Columns 1 to 11 in order: the id -1, the type, then 0, the content, the time 5 and the
        // format. True flags bind as 1L and false ones as 0L, and the priority binds as 7L.
        assertEquals(listOf(-1L, "Text", 0L, "hello", 5L, "QR_CODE", 1L, 0L, 0L, 1L, 7L), (1..11).map { bound[it] })
        assertEquals("r", bound[21])
    }

    @Test
    fun aScannedCodeSeenBeforeIsUpdatedKeepingItsIdAndFavourite() {
        useDao()
        found = HistoryInfoEntity(7, "QR", "x", 1L, "QR_CODE", false, true)
        val scanned = HistoryInfoEntity(0, "QR", 0, "x", 2L, "QR_CODE", false, false, "")
        // The lookup finds row 7, which is marked collected, so the save becomes an update and the
        // scanned object takes over id 7 and collected = true in place.
        onMain { InsertOrUpdateHistoryLambda(HistoryViewModel(), app, scanned)() }
        assertEquals(listOf("findHistoryInfo", "updateHistoryInfo"), calls.map { it.first })
        assertEquals(7L to true, scanned.id to scanned.collected)
        found = null
        // The same object is saved again with nothing found, so the save inserts and resets id and
        // collected to 0 and false; the assertion below shows that reset.
        onMain { InsertOrUpdateHistoryLambda(HistoryViewModel(), app, scanned)() }
        assertEquals("insertHistoryInfo", calls.last().first)
        assertEquals(0L to false, scanned.id to scanned.collected)
    }

    @Test
    fun deletingCreatedCodesDeletesEachAndPublishesTheOutcome() {
        useDao()
        val vm = CreateViewModel()
        val items = listOf(Cookie(1, "a", "b", 1L, "QR_CODE"), Cookie(2, "c", "d", 1L, "QR_CODE"))
        // Each code must reach the DAO in list order, one deleteCreateInfo call for each code with
        // that code as its argument.
        onMain { DeleteCoroutine2(vm, app, items)() }
        assertEquals(listOf("deleteCreateInfo" to items[0], "deleteCreateInfo" to items[1]), calls)
        // The result map's keys are hidden texts, all empty: the pairs fold into one entry
        assertEquals(mapOf("" to true), vm.result.value)
    }

    @Test
    fun theSaveResultMapHoldsOnlyTheRowIdUnderTheHiddenKeys() {
        val vm = CreateViewModel()
        // Invoked straight on the test thread, without idling a looper; the value is read right
        // after.
        InsertInternalCoroutine2(vm, 42L)()
        @Suppress("UNCHECKED_CAST") val map = vm.result.value as Map<String, Any>
        assertEquals(42L, vm.getLongValue(map))
        // The map's only value is the Long 42, so asking it for a boolean throws a
        // ClassCastException instead of returning false.
        assertThrows(ClassCastException::class.java) { vm.getBooleanValue(map) }
    }
}
