/*
 * Covers the V2 screens: the guide and language flow, tab switching on V2AppFragmentActivity, the
 * settings rows, and the codes tab's list. MMKV and Firebase are initialised before every test.
 * The codes-tab test swaps in a list-backed DAO through TestStore and polls until the tab shows
 * its rows.
 */
package app.android.qrscanner.ui

import android.app.Application
import android.view.View
import android.widget.Switch
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.TestStore
import app.android.qrscanner.db.entity.HistoryInfoEntity
import catalog.dao.AppDatabaseHolder
import androidx.viewpager2.widget.ViewPager2
import app.android.qrscanner.R
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.ui.guide.GuideStartActivity
import app.android.settings.SettingsFragment
import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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

    @After
    fun dropDatabase() {
        // Nulling the shared holder's database resets the singleton; without it a later test would
        // reuse the DAO or database left by this one.
        AppDatabaseHolder.instance.database = null
    }

    @Test
    fun guideGoesThroughTheLanguageChoiceToTheMainScreen() {
        val guide = Robolectric.buildActivity(GuideStartActivity::class.java).setup().get()
        // Start finishes the guide and opens LanguageActivity; the language screen is then built
        // from that same intent, so it sees the extras the guide gave it.
        guide.findViewById<View>(R.id.start_button).performClick()
        val choice = shadowOf(guide).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, choice.component!!.className)
        assertTrue(guide.isFinishing)
        // From the guide, confirming the language opens the main screen
        HiddenNames.serve()
        val language = Robolectric.buildActivity(LanguageActivity::class.java, choice).setup().get()
        language.binding.confirmButton.performClick()
        assertEquals(V2AppFragmentActivity::class.java.name, shadowOf(language).nextStartedActivity.component!!.className)
        assertTrue(language.isFinishing)
    }

    @Test
    fun mainScreenTabsShowTheirPages() {
        // The screen asks for its (hidden, empty-named) permission unless granted; Android refuses an empty request
        shadowOf(app).grantPermissions("")
        val main = Robolectric.buildActivity(V2AppFragmentActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.v2_pager)
        main.findViewById<View>(R.id.v2_tab_settings).performClick()
        // Settings is page 3 and history page 2 of the pager; currentItem changes on the click
        // itself, with no idling in between.
        assertEquals(3, pager.currentItem)
        main.findViewById<View>(R.id.v2_tab_history).performClick()
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = SettingsFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        val view = settings.requireView()
        // The switches' keys are hidden (empty): the stand-in keeps no value under them, so a click shows "on"
        view.findViewById<Switch>(R.id.v2_settings_backup_switch).performClick()
        assertTrue(view.findViewById<Switch>(R.id.v2_settings_backup_switch).isChecked)
        view.findViewById<View>(R.id.v2_settings_language).performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.v2_settings_privacy).performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.v2_settings_demo).performClick()
        // The demo screen is built from the intent the settings row started; a tap on its title
        // finishes it.
        val demo = Robolectric.buildActivity(DemoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        demo.binding.titleText.performClick()
        assertTrue(demo.isFinishing)
    }

    @Test
    fun codesTabListsTheExampleCodes() {
        // The database's name and table SQL are hidden (empty): the tab's rows go to a DAO that keeps them in a list
        val rows = ArrayList<HistoryInfoEntity>()
        val dao = TestStore.dao { _, m, args ->
            when (m.name) {
                "insertHistoryInfos" -> (args[0] as Array<*>).map { rows += it as HistoryInfoEntity; 1L }
                "getHistoryInfosByPage" -> ArrayList(rows)
                else -> when (m.returnType) { java.lang.Long.TYPE -> 1L; Integer.TYPE -> 1; List::class.java -> emptyList<Any>(); else -> null }
            }
        }
        TestStore.use(dao)
        shadowOf(app).grantPermissions("")
        val main = Robolectric.buildActivity(V2AppFragmentActivity::class.java).setup().get()
        main.findViewById<View>(R.id.v2_tab_history).performClick()
        var shown = 0
        // Polls up to 200 times, advancing the main looper 20 ms each time, until the list shows 3
        // rows; return@repeat only ends the current pass, so later passes still run and read 3
        // again.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            shown = main.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0
            if (shown == 3) return@repeat
            Thread.sleep(10)
        }
        // Three rows are expected, all of them inserted by the tab itself into the empty list.
        assertEquals(3, shown)
    }
}
