package app.android.qrscanner.ui

import android.app.Application
import android.view.View
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.android.qrscanner.R
import app.android.qrscanner.ui.guide.GuideStartActivity
import app.android.settings.SettingsFragment
import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class V2ScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        MMKV.initialize(app, app.filesDir.absolutePath, null, null)
        FirebaseApp.initializeApp(app)
    }

    @Test
    fun guideStartOpensTheLanguageChoice() {
        val guide = Robolectric.buildActivity(GuideStartActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.start_button).performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun mainScreenTabsShowTheirPages() {
        val main = Robolectric.buildActivity(V2AppFragmentActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.v2_pager)
        main.findViewById<View>(R.id.v2_tab_settings).performClick()
        assertEquals(3, pager.currentItem)
        main.findViewById<View>(R.id.v2_tab_history).performClick()
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = SettingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        val view = settings.requireView()
        // The switches' keys are hidden (empty): the stand-in keeps no value under them, so a click shows "on"
        view.findViewById<Switch>(R.id.v2_settings_backup_switch).performClick()
        assertTrue(view.findViewById<Switch>(R.id.v2_settings_backup_switch).isChecked)
        view.findViewById<View>(R.id.v2_settings_language).performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.v2_settings_privacy).performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
