/*
 * Drives the main screen under Robolectric to its create tab and checks the menu of code kinds
 * there. The menu's list must be shown with a real height and hold 18 entries. Position 10 must
 * carry the text kind's title. Clicking that row must start CreateTextCodeActivity for a result.
 * The tab click, the main-looper idling and the polled start form the order the check depends on,
 * since each step's view work runs on the main looper.
 */
package app.billing.purchase

import android.os.Looper
import android.widget.TextView
import app.android.qrscanner.ui.main.AppFragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.ui.CreateTextCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.android.qrscanner.HiddenNames

/** The main screen's create tab: the 18 kinds of code, each opening its form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the list takes the room between the title and the ad card
class CreateTypeFragmentTest {

    @Test
    fun theMenuListsTheKindsAndOpensTheChosenForm() {
        HiddenNames.serve()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        val host = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        host.binding.tabScan.performClick() // main_tab_create, the second tab (tag 1): the binding's names run one tab ahead
        shadowOf(Looper.getMainLooper()).idle()
        // The cast both finds the create tab's fragment in the host's cache and asserts that slot
        // 1 holds a CreateTypeFragment; a different type there fails here with a
        // ClassCastException.
        val menu = host.fragmentCache[1] as CreateTypeFragment

        val list = menu.requireView().findViewById<RecyclerView>(R.id.create_type_list)
        assertTrue(list.isShown && list.height > 0)
        assertEquals(18, list.adapter!!.itemCount)
        // RecyclerView binds holders only for rows it has laid out, so position 10 is scrolled to
        // and the looper idled first; otherwise findViewHolderForAdapterPosition can return null
        // and the !! below throws.
        list.scrollToPosition(10)
        shadowOf(Looper.getMainLooper()).idle()
        val text = list.findViewHolderForAdapterPosition(10)!!.itemView
        assertEquals(host.getString(DataType.TEXT.sResId), text.findViewById<TextView>(R.id.title_text).text)

        text.performClick()
        var started = shadowOf(host).nextStartedActivityForResult
        // The form may start only after further main-looper work, so this polls up to 50 times,
        // idling and sleeping 20 ms each, about one second in all, and stops as soon as a started
        // activity appears.
        repeat(50) { if (started == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); started = shadowOf(host).nextStartedActivityForResult } }
        assertEquals(CreateTextCodeActivity::class.java.name, started.intent.component!!.className)
        assertEquals(220126, started.requestCode)
    }
}
