/*
 * Builds the main activity under Robolectric, opens its third tab and checks the settings fragment
 * there: the vibrate and beep switches, the privacy and feedback rows that start other activities,
 * the version label, and two back presses that first return to tab 0 and then finish the activity.
 * Each step reads the fragment's own view, so the work the tab click posts must run before the
 * fragment is taken from fragmentCache.
 */
package app.settings

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Switch
import app.android.appreport.FeedbackActivity
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.R
import app.android.qrscanner.ui.WebActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.billing.purchase.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun settingsTabTogglesAndRowsThenBackLeavesTheApp() {
        HiddenNames.serve()
        shadowOf(app).grantPermissions("")
        val main = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        main.binding.tabCreate.performClick() // the third tab (tag 2): settings
        // Runs the work the tab click posted to the main looper, which Robolectric holds until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = main.fragmentCache[2] as SettingsFragment
        assertTrue(fragment.isVisible)
        val view = fragment.requireView()
        assertTrue((view.findViewById<View>(R.id.settings_list).parent as View).height > 0) // the rows' scroll view has room
        val vibrate = view.findViewById<Switch>(R.id.settings_vibrate_switch)
        assertTrue(vibrate.isChecked)
        // The switches' keys are hidden (empty): MMKV refuses them, so each click shows the opposite of the default
        vibrate.performClick()
        assertFalse(vibrate.isChecked)
        vibrate.performClick()
        assertFalse(vibrate.isChecked)
        // Beep's default is off: one click shows it on, the opposite of that default.
        val beep = view.findViewById<Switch>(R.id.settings_beep_switch)
        beep.performClick()
        assertTrue(beep.isChecked)
        // Drops any starts recorded during setup, so the next nextStartedActivity read is the
        // privacy row's intent.
        shadowOf(main).clearNextStartedActivities()
        view.findViewById<android.view.View>(R.id.settings_privacy_row).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so the feedback check
        // below sees only the feedback row's start.
        assertEquals(WebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        view.findViewById<android.view.View>(R.id.settings_feedback_row).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("1.0", view.findViewById<android.widget.TextView>(R.id.settings_version_text).text.toString())

        // Back: from the settings tab to the scan tab, then (no ad loaded: the stand-in has none) straight out
        Thread.sleep(600) // the tabs take one click per half second
        main.onBackPressed()
        assertEquals(0, main.activeTab)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
