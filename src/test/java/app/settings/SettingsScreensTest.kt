package app.settings

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.android.appreport.FeedbackActivity
import app.android.qrscanner.R
import app.android.qrscanner.ui.WebActivity
import app.billing.purchase.ActivityAction
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.ui.LanguageActivity
import app.android.qrscanner.ui.LauncherActivity
import app.android.qrscanner.ui.V2AppFragmentActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.dialog.ConfirmDialog
import app.dialog.ExitAdDialog
import app.main.logic.NativeAdLoadCallback
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Locale
import app.report.ReportDialogFragment
import app.report.ReportScoreClickListener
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun initMmkv() {
        MMKV.initialize(app, app.filesDir.absolutePath, null, null)
        FirebaseApp.initializeApp(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun webPageLoadsItsAddressAndGoesBack() {
        // The settings rows pass a hidden (empty) address: the page stays blank with an empty title
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebActivity.start(host, "")
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = web.findViewById<WebView>(R.id.web_view)
        assertEquals("", shadowOf(page).lastLoadedUrl)
        assertEquals("", web.findViewById<TextView>(R.id.toolbar_title).text.toString())
        web.findViewById<android.view.View>(R.id.web_refresh).performClick()
        assertEquals("", shadowOf(page).lastLoadedUrl)
        web.findViewById<android.view.View>(R.id.toolbar_back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun feedbackFormChecksTypeAndText() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val send = activity.findViewById<TextView>(R.id.feedback_confirm)
        send.performClick()
        assertEquals(app.getString(R.string.feedback_type_select_error), ShadowToast.getTextOfLatestToast())
        activity.findViewById<android.widget.RadioButton>(R.id.feedback_bug).performClick()
        assertEquals(app.getString(R.string.bug), activity.message)
        val content = activity.findViewById<EditText>(R.id.feedback_content)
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
        activity.findViewById<android.view.View>(R.id.titleBar).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ratePromptAsksForAScoreThenOpensTheStore() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ReportDialogFragment()
        dialog.clickListener = ReportScoreClickListener(dialog, 2)
        dialog.callback = ActivityAction
        dialog.show(host.supportFragmentManager, "")
        idle()
        val view = dialog.requireView()
        view.findViewById<TextView>(R.id.dialog_btn_ok).performClick()
        assertEquals(app.getString(R.string.report_score_zero_mes), ShadowToast.getTextOfLatestToast())
        view.findViewById<android.view.View>(R.id.dialog_score_5).performClick()
        assertEquals(app.getString(R.string.praise), view.findViewById<TextView>(R.id.dialog_btn_ok).text.toString())
        view.findViewById<TextView>(R.id.dialog_btn_ok).performClick()
        idle()
        assertTrue(!dialog.isAdded)
        val store = shadowOf(host).nextStartedActivity
        assertEquals(host, receivers.ActivityHelper.current)
        assertTrue(store.data.toString().endsWith(app.packageName))
    }

    @Test
    fun updatePromptConfirmsOrReportsItsDismissal() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val forced = ConfirmDialog(true)
        forced.confirmListener = android.view.View.OnClickListener { calls += "update" }
        forced.cancelListener = android.view.View.OnClickListener { calls += "closed" }
        forced.show(host.supportFragmentManager, "")
        idle()
        assertEquals(android.view.View.GONE, forced.requireView().findViewById<TextView>(R.id.dialog_confirm_action_cancel).visibility)
        forced.dismiss()
        idle()
        val optional = ConfirmDialog()
        optional.confirmListener = android.view.View.OnClickListener { calls += "update" }
        optional.show(host.supportFragmentManager, "")
        idle()
        optional.requireView().findViewById<TextView>(R.id.dialog_confirm_action_confirm).performClick()
        idle()
        assertEquals(listOf("closed", "update"), calls)
    }

    @Test
    fun backPressWithALoadedAdShowsTheExitSheetWhoseCloseLeaves() {
        HiddenNames.serve()
        shadowOf(app).grantPermissions("")
        val main = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        // The ad stand-in fills no slot: the screen's own load callback is handed an ad as a fill would
        NativeAdLoadCallback(main.viewModel).invoke(object : NativeAd() {
            override fun getHeadline() = "Ad"
            override fun getBody() = "Body"
            override fun getCallToAction() = "Open"
            override fun getStarRating(): Double? = null
            override fun getIcon(): Image? = null
            override fun getMediaContent(): MediaContent? = null
            override fun destroy() {}
        })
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
        main.findViewById<android.view.View>(R.id.v2_tab_settings).performClick()
        idle()
        main.findViewById<android.view.View>(R.id.v2_settings_language).performClick()
        val language = Robolectric.buildActivity(LanguageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.language_list)
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("de", Locale.getDefault().language)
        language.findViewById<android.view.View>(R.id.language_confirm).performClick()
        assertEquals(LauncherActivity::class.java.name, shadowOf(language).nextStartedActivity.component!!.className)
        Locale.setDefault(Locale.US)
    }
}
