package app.billing.purchase

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.TestStore
import app.android.qrscanner.waitFor
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.android.qrscanner.ui.V2ScanResultActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's history tab: the scanned list loads, a row opens its result, select all and delete. */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {
    /**
     * A LinkedHashMap keeps insertion order, so the page query returns ids 1, 2 and 3 in that
     * order.
     */
    private val scanned = LinkedHashMap<Long, HistoryInfoEntity>()
    private val deleted = ArrayList<Any>()

    // The database's name is hidden (empty), so Room can't open it: the test keeps three scanned rows, and
    // saves fail as they do with Room (a save's result map, whose keys are all hidden, would stop the list's observer)
    @Before
    fun store() {
        (1L..3L).forEach { scanned[it] = HistoryInfoEntity(it, "", 3, "code $it", 0L, "", imgPath = "") }
        // Both delete methods record their argument, so deletes land in the list whichever one the
        // page calls. Anything unnamed defaults by return type, for example an empty list for a
        // list query. The lock is the test instance, shared with the final wait.
        val dao = TestStore.dao { _, m, args ->
            synchronized(this) { when (m.name) {
                "insertHistoryInfo", "insertCreateInfo" -> throw IllegalStateException("saves fail, as Room does here")
                "getHistoryInfosByPage" -> scanned.values.toList()
                "findHistoryInfo", "getHistoryInfoById" -> null
                "deleteHistoryInfo", "deleteCreateInfo" -> { deleted.add(args[0]); 1 }
                else -> when (m.returnType) { java.lang.Long.TYPE -> 1L; Integer.TYPE -> 1; java.lang.Boolean.TYPE -> false; else -> emptyList<Any>() }
            } }
        }
        // Installed before the activity exists, so the first page load already goes through this
        // DAO.
        TestStore.use(dao)
    }

    /**
     * Twenty 20 ms rounds of idling, about 400 ms, let queued loads and clicks finish on the main
     * looper.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun theListLoadsARowOpensAndTheSelectionIsDeleted() {
        HiddenNames.serve()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        val main = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        main.binding.tabHistory.performClick()
        idle()
        val pager = main.fragmentCache[3] as PermissionHandler
        // The scanned page is the pager's first and shown one, so unlike the created page no tab
        // click is needed before reading it.
        val history = pager.getFirstFragment()!!
        val list = history.binding.listView
        waitFor { list.adapter?.itemCount == 3 }
        // The list is laid out by hand with room for all three rows, so that position 0 has a
        // bound holder to click.
        list.measure(0, 0); list.layout(0, 0, 320, 2000)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(V2ScanResultActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Select mode: its result map's keys are hidden, so the observer's cast throws and leaves the LiveData
        // mid-dispatch; select mode isn't set. Select all then sets it, the LiveData delivering nothing more.
        val selection = PermissionHandler.lifecycleTracker.result.value
        // Both header checkboxes must have a non-zero size, so the clicks below act on views that
        // were really laid out.
        assertTrue(listOf(pager.binding.firstCheckbox, pager.binding.secondCheckbox).all { it.width > 0 && it.height > 0 })
        pager.binding.firstCheckbox.performClick()
        waitFor { PermissionHandler.lifecycleTracker.result.value !== selection }
        pager.binding.secondCheckbox.performClick() // select all
        waitFor { history.isEditing() && history.allSelected() }
        pager.binding.firstCheckbox.performClick() // delete: the confirm sheet
        // The sheet is added later on the main looper, so this lambda reads the topmost fragment
        // afresh on each call instead of keeping a view found too early.
        val confirm = { main.supportFragmentManager.fragments.last().view?.findViewById<android.view.View>(app.android.qrscanner.R.id.confirmButton) }
        waitFor { confirm() != null }
        confirm()!!.performClick()
        // Only the count is checked here: three deletes, one for each selected row.
        waitFor { synchronized(this) { deleted.size } == 3 }
    }
}
