package app.dialog

import app.android.qrscanner.filledNativeAd
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.R
import app.android.qrscanner.ads.nativead.AppExitNativeAdView
import app.android.qrscanner.ads.nativead.DefaultNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SheetsTest {

    /** The other version's prompt sheet: ok reaches the confirm listener only, cancel the cancel listener. */
    @Test
    fun theConfirmSheetsButtonsReachTheirListeners() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val calls = ArrayList<String>()
        fun sheet() = ConfirmSheetFragment().apply {
            confirmListener = View.OnClickListener { calls += "confirm" }
            dismissListener = View.OnClickListener { calls += "neutral" }
            cancelListener = View.OnClickListener { calls += "cancel" }
            show(activity.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        sheet().okView!!.performClick()
        sheet().cancelView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("confirm", "cancel"), calls)
    }

    /** The delete sheet (history pages, group screen): its choice goes to the callback, then the delete runs. */
    @Test
    fun theDeleteSheetHandsItsChoiceOnThenRunsTheDelete() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val calls = ArrayList<Any>()
        val sheet = ConfirmSheet(3) { calls += it }.withClickListener { calls += "delete" }
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        sheet.laterButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, "delete"), calls)
    }

    /** The other version's exit-ad sheet shows the ad; its close button closes it and goes on with the back press. */
    @Test
    fun theExitAdSheetClosesAndGoesOn() {
        HiddenNames.serve()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val ad = filledNativeAd()
        var wentOn = false
        val sheet = NativeAdSheetFragment(ad).apply { closeListener = View.OnClickListener { wentOn = true } }
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ad", sheet.adView!!.headlineView!!.text.toString())
        sheet.closeView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true to false, wentOn to sheet.isAdded)
    }

    /** The native-ad views built in code, not from a layout, bind their parts and show the ad. */
    @Test
    fun nativeAdViewsBuiltInCodeShowTheAd() {
        HiddenNames.serve()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val exitView = AppExitNativeAdView(activity).apply { setNativeAd(filledNativeAd()) }
        val resultView = DefaultNativeAdView(activity).apply { setNativeAd(filledNativeAd()) }
        assertEquals("Ad" to "Ad", exitView.headlineView?.text.toString() to resultView.headlineView?.text.toString())
    }
}
