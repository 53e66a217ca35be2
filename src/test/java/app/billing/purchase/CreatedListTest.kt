package app.billing.purchase

import android.os.Looper
import android.view.View
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.R
import app.android.qrscanner.TestStore
import app.android.qrscanner.waitFor
import app.android.qrscanner.db.entity.CreateInfoEntity
import app.android.qrscanner.ui.CreateResultActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The history tab's created list: it loads, a row opens the created code's screen, select all and delete. */
@RunWith(RobolectricTestRunner::class)
class CreatedListTest {
    /**
     * Ids 1 to 3, so a row's adapter position plus one is its id: position 1 is id 2.
     */
    private val created = (1L..3L).map { CreateInfoEntity(it, "Text", "code $it", 0L, "QR_CODE") }
    /**
     * Filled on whatever thread the DAO runs on and read by the test, hence the locking on the
     * test instance in both places.
     */
    private val deleted = ArrayList<Any>()

    // The database's name is hidden (empty), so Room can't open it: the test keeps three created rows, and
    // the seeding saves fail as they do with Room
    @Before
    fun store() {
        // The proxy answers by method name. Unnamed methods fall to a default by return type: 1L
        // for long, 1 for int, false for boolean and an empty list for anything else. That keeps
        // other queries empty instead of null. The lambda's this is the test instance, the same
        // monitor that the wait at the end of the test locks.
        val dao = TestStore.dao { _, m, args ->
            synchronized(this) { when (m.name) {
                "insertHistoryInfo", "insertCreateInfo" -> throw IllegalStateException("saves fail, as Room does here")
                "getAllCreateInfos" -> created
                "deleteCreateInfo" -> { deleted.add(args[0]); 1 }
                else -> when (m.returnType) { java.lang.Long.TYPE -> 1L; Integer.TYPE -> 1; java.lang.Boolean.TYPE -> false; else -> emptyList<Any>() }
            } }
        }
        TestStore.use(dao)
    }

    /**
     * Twenty rounds of idling with 20 ms sleeps, about 400 ms, give background loads time to post
     * their results back to the main looper.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun theCreatedListLoadsARowOpensAndTheSelectionIsDeleted() {
        HiddenNames.serve()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        val main = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        main.binding.tabHistory.performClick()
        idle()
        // Slot 3 of the cache is the history tab's pager; the cast fails the test if it holds
        // anything else.
        val pager = main.fragmentCache[3] as PermissionHandler
        pager.binding.secondTab.performClick()
        val createdList = pager.getSecondFragment()!!
        val list = createdList.binding.listView
        waitFor { list.adapter?.itemCount == 3 }
        // The list is measured and laid out by hand at 320 by 2000, room for all three rows, so
        // that each position has a bound view holder to click.
        list.measure(0, 0); list.layout(0, 0, 320, 2000)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CreateResultActivity::class.java.name, opened.component!!.className)
        // The opened screen carries the id of the clicked row: position 1 gives id 2, while -1
        // would mean that no such extra was set.
        assertEquals(2L, opened.getLongExtra("", -1L))

        // Select mode: its result map's keys are hidden, so the observer's cast throws and leaves the LiveData
        // mid-dispatch; select mode isn't set. Select all then sets it, the LiveData delivering nothing more.
        val selection = PermissionHandler.lifecycleTracker.result.value
        pager.binding.firstCheckbox.performClick()
        // The checkbox click must first replace the tracker's published value; this waits for a
        // new object, not an equal one.
        waitFor { PermissionHandler.lifecycleTracker.result.value !== selection }
        pager.binding.secondCheckbox.performClick() // select all
        waitFor { createdList.isEditMode() && createdList.isAllChecked() }
        pager.binding.firstCheckbox.performClick() // delete: the confirm sheet
        waitFor { main.supportFragmentManager.fragments.last().view?.findViewById<View>(R.id.confirmButton) != null }
        main.supportFragmentManager.fragments.last().view!!.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { synchronized(this) { deleted.size } == 3 }
        // The three deletes must arrive in the seeded order as the very same entities, one call
        // for each row.
        assertEquals(created, deleted)
    }
}
