/*
 * Runs the history and create view models' coroutine jobs on the main looper against a DAO proxy
 * that records each call by name with its arguments. A history page query must ask the DAO for a
 * page size and an offset and publish the rows it gets back. Deleting two created codes must make
 * one delete call for each code, and an insert must publish the row id that the DAO returns. Each
 * job is launched and then idled through before its published value is read.
 */
package app.create.viewmodel

import android.os.Looper
import app.android.qrscanner.TestStore
import app.android.qrscanner.db.entity.CreateInfoEntity
import app.android.qrscanner.db.entity.HistoryInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class V2ViewModelsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = ArrayList<Pair<String, Any?>>()
    /**
     * The single row that every list-returning DAO call hands back, so the published page can be
     * compared with it by equality.
     */
    private val rows = listOf(HistoryInfoEntity(3, "QR", "x", 1L, "QR_CODE", false, false))

    // The other version's view models on a DAO that records the calls (the real database stops at its hidden name)
    private fun useDao() {
        // Long returns answer 5L and int returns 1. Everything else, lists included, gets the
        // rows. The 5L is the id that an insert publishes.
        val dao = TestStore.dao { _, m, args ->
            calls += m.name to args?.toList()
            when (m.returnType) { java.lang.Long.TYPE -> 5L; Integer.TYPE -> 1; else -> rows }
        }
        TestStore.use(dao)
    }

    /**
     * Dispatchers.Main runs on Robolectric's main looper, so idling it runs the launched job and
     * any results it posts before the caller reads them.
     */
    private fun onMain(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aHistoryPageQueryPublishesTheRowsAndCreatedCodeJobsPublishTheirOutcome() {
        useDao()
        val history = HistoryViewModel()
        onMain { history.HistoryQueryCoroutine(app, 20, 2) }
        // Page size 20 and page 2 reach the DAO as 20 and 40, so the offset is the size times the
        // page number: 20 × 2 = 40.
        assertEquals("getHistoryInfosByPage" to listOf(20, 40), calls.last())
        assertEquals(rows, history.result.value)

        val create = CreateViewModel()
        val codes = listOf(CreateInfoEntity(1, "a", "b", 1L, "QR_CODE"), CreateInfoEntity(2, "c", "d", 1L, "QR_CODE"))
        onMain { create.CreateDeleteCoroutine(app, codes) }
        // Two codes give two separate delete calls, the last two recorded.
        assertEquals(listOf("deleteCreateInfo", "deleteCreateInfo"), calls.takeLast(2).map { it.first })
        // The result map's keys are hidden texts, all empty: the pairs fold into one entry
        assertEquals(mapOf("" to true), create.result.value)
        onMain { create.CreateInsertCoroutine(app, codes[0]) }
        // The insert's published value is the DAO's long answer, 5.
        assertEquals(mapOf("" to 5L), create.result.value)
    }
}
