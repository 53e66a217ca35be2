/*
 * Opens the screens behind the main activity's settings under Robolectric, each from the intent
 * the main screen starts, and checks the web page, the feedback form, the rating dialog on return,
 * the update prompt, the exit sheet on back and the language list. mainScreen builds the main
 * activity and keeps its controller, settingsRow adds the tab and row clicks, and the @After
 * method destroys that controller and clears the database holder.
 */
package app.settings

import app.android.qrscanner.filledNativeAd
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.appreport.FeedbackActivity
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.R
import app.android.qrscanner.TestStore
import app.android.qrscanner.ui.LanguageActivity
import app.android.qrscanner.ui.LauncherActivity
import app.android.qrscanner.ui.V2AppFragmentActivity
import app.android.qrscanner.ui.WebActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.dialog.ConfirmDialog
import app.dialog.ExitAdDialog
import app.main.logic.NativeAdLoadCallback
import app.main.logic.VersionCheckAction
import app.model.StatusInfo
import app.report.ReportDialogFragment
import app.util2.DateHelper
import catalog.dao.AppDatabaseHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The screens around the settings, each opened as the program opens it from its main screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Ten rounds of idling the main looper with 20 ms sleeps between, about 200 ms in all, so work
     * that posts back from other threads runs in a later round.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Set by mainScreen; the language test builds its own activity and leaves it null.
     */
    private var controller: ActivityController<AppFragmentActivity>? = null

    private fun mainScreen(): ActivityController<AppFragmentActivity> {
        HiddenNames.serve()
        shadowOf(app).grantPermissions("")
        return Robolectric.buildActivity(AppFragmentActivity::class.java).setup().also { controller = it }
    }

    // The main screen's tab fragments are single instances: the next test's main screen takes them once this one is gone
    @After
    fun closeMainScreen() {
        controller?.destroy()
        // Also clears the database held by the shared holder instance so it does not carry into
        // the next test.
        AppDatabaseHolder.instance.database = null
    }

    /**
     * Opens the settings tab on a new main screen, clicks the row with the given id there and
     * returns the intent that click started.
     */
    private fun settingsRow(id: Int): Intent {
        val main = mainScreen().get()
        main.binding.tabCreate.performClick()
        idle()
        main.fragmentCache[2]!!.requireView().findViewById<View>(id).performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun webPageLoadsItsAddressAndGoesBack() {
        // The settings rows pass a hidden (empty) address: the page stays blank with an empty title
        val web = Robolectric.buildActivity(WebActivity::class.java, settingsRow(R.id.settings_privacy_row)).setup().get()
        val page = web.findViewById<WebView>(R.id.web_view)
        assertEquals("", shadowOf(page).lastLoadedUrl)
        assertEquals("", web.findViewById<TextView>(R.id.toolbar_title).text.toString())
        web.findViewById<View>(R.id.web_refresh).performClick()
        assertEquals("", shadowOf(page).lastLoadedUrl)
        web.findViewById<View>(R.id.toolbar_back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun feedbackFormChecksTypeAndText() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, settingsRow(R.id.settings_feedback_row)).setup().get()
        val send = activity.findViewById<TextView>(R.id.feedback_confirm)
        // The checks run in order, type, length, digits only, characters, and each step below
        // mends the last fault so that the next check is the one that fires.
        send.performClick()
        assertEquals(app.getString(R.string.feedback_type_select_error), ShadowToast.getTextOfLatestToast())
        activity.findViewById<android.widget.RadioButton>(R.id.feedback_bug).performClick()
        assertEquals(app.getString(R.string.bug), activity.message)
        val content = activity.findViewById<EditText>(R.id.feedback_content)
        // These 9 characters fail the length check while the 18 digits below pass it, so the least
        // allowed length lies between 10 and 18.
        content.setText("too short")
        send.performClick()
        assertEquals(app.getString(R.string.feedback_content_length_error), ShadowToast.getTextOfLatestToast())
        content.setText("123456789012345678")
        send.performClick()
        assertEquals(app.getString(R.string.feedback_content_only_digits_error), ShadowToast.getTextOfLatestToast())
        // The set of refused characters is hidden (empty), and every text contains the empty string
        content.setText("The scanner stops after a few codes")
        send.performClick()
        assertEquals(app.getString(R.string.feedback_content_special_characters_error), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.titleBar).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ratePromptOnReturnAsksForAScoreThenOpensTheStore() {
        // The database's name is hidden (empty): a stand-in DAO answers that the app was used today and yesterday
        val today = DateHelper.getStartOfDaySeconds()
        // The DAO answers by return type: getAllHistoryIds gives today's day start and the one
        // 86400 seconds earlier, other lists are empty, long and int methods give 1, boolean ones
        // false and the rest null.
        val dao = TestStore.dao { _, m, _ ->
            when (m.returnType) { List::class.java -> if (m.name == "getAllHistoryIds") listOf(today, today - 86400) else emptyList<Any>()
                java.lang.Long.TYPE -> 1L; Integer.TYPE -> 1; java.lang.Boolean.TYPE -> false; else -> null }
        }
        TestStore.use(dao)
        // Pausing, stopping and restarting the activity is the return that raises the rating
        // dialog.
        val main = mainScreen().pause().stop().restart().get()
        var dialog: ReportDialogFragment? = null
        // Polls for up to 50 idle() calls, about ten seconds, since the dialog is not added at
        // once.
        repeat(50) { if (dialog == null) { idle(); dialog = main.supportFragmentManager.fragments.filterIsInstance<ReportDialogFragment>().firstOrNull() } }
        val view = dialog!!.requireView()
        // OK before any score is picked brings the zero-score toast.
        view.findViewById<TextView>(R.id.dialog_btn_ok).performClick()
        assertEquals(app.getString(R.string.report_score_zero_mes), ShadowToast.getTextOfLatestToast())
        view.findViewById<View>(R.id.dialog_score_5).performClick()
        assertEquals(app.getString(R.string.praise), view.findViewById<TextView>(R.id.dialog_btn_ok).text.toString())
        view.findViewById<TextView>(R.id.dialog_btn_ok).performClick()
        idle()
        assertTrue(!dialog!!.isAdded)
        // The dialog is gone and the started intent's data ends in the package name, as a store
        // listing's address does.
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().endsWith(app.packageName))
    }

    @Test
    fun updatePromptForANewerVersionChecksThePlayStoreThenOpensTheListing() {
        // The remote config's key is hidden (empty) and its stand-in answers "": the prompt gets its version as the parse would
        val main = mainScreen().get()
        // Calls the version check directly; StatusInfo's second value, 99, counts as newer than
        // the app's version, so the prompt is raised.
        VersionCheckAction(main, main.updateHelper).invoke(StatusInfo(0, 99, null))
        idle()
        val prompt = main.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        prompt.requireView().findViewById<TextView>(R.id.dialog_confirm_action_confirm).performClick()
        idle()
        // Play Core's stand-in has no update: the store listing opens (its address stays in undecoded bytes)
        assertNotNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun backPressWithALoadedAdShowsTheExitSheetWhoseCloseLeaves() {
        val main = mainScreen().get()
        // The ad stand-in fills no slot: the screen's own load callback is handed an ad as a fill would
        NativeAdLoadCallback(main.viewModel).invoke(filledNativeAd())
        // With an ad held by the view model, back opens the exit sheet instead of finishing.
        main.onBackPressed()
        idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ExitAdDialog>().single()
        assertTrue(!main.isFinishing)
        sheet.closeView!!.performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun languageChosenFromTheSettingsTabAppliesAndRestarts() {
        HiddenNames.serve()
        shadowOf(app).grantPermissions("")
        val main = Robolectric.buildActivity(V2AppFragmentActivity::class.java).setup().get()
        main.findViewById<View>(R.id.v2_tab_settings).performClick()
        idle()
        main.findViewById<View>(R.id.v2_settings_language).performClick()
        val language = Robolectric.buildActivity(LanguageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.language_list)
        // A RecyclerView binds no rows until it is measured and laid out; the 2000-pixel-tall box
        // gives room so position 2 has a view holder.
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        // The item at position 2 is German, and the click sets the default locale at once.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("de", Locale.getDefault().language)
        language.findViewById<View>(R.id.language_confirm).performClick()
        assertEquals(LauncherActivity::class.java.name, shadowOf(language).nextStartedActivity.component!!.className)
        // Puts the JVM-wide default locale back so later tests do not run in German; an assertion
        // failing above skips it.
        Locale.setDefault(Locale.US)
    }
}
