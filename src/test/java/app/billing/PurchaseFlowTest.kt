/*
 * Runs AppFragmentActivity under MyApplication and checks the ad and purchase state it leaves
 * behind. The first test covers the native ad's view model after a no-fill load and the remove-ads
 * row when unpaid. The second covers that row after a purchase, and the third the interstitial and
 * app-open managers after the user leaves and returns. Each test builds the main screen through
 * mainScreen, which serves names and grants the permission first. idle pumps the main looper
 * between steps so that ad and store answers arrive. Seeded store purchases are cleared after each
 * test.
 */
package app.billing

import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import adunits.ResourceIds
import app.ads.nativead.NativeAdManager
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.billing.purchase.SettingsFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import receivers.ActivityHelper
import util.Preconditions
import java.time.Duration

/** The remove-ads row of the main screen's settings tab, unpaid and with a test's own purchase; the app-open ad on return. */
@RunWith(RobolectricTestRunner::class)
class PurchaseFlowTest {
    /**
     * A getter rather than a stored value, so each access reads the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun clearStore() = BillingClient.setTestPurchases(null)

    /**
     * Twenty passes of idling with 20 ms sleeps, about 400 ms, letting answers from other threads
     * post back to the main looper.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun mainScreen(): ActivityController<AppFragmentActivity> {
        HiddenNames.serve()
        shadowOf(app).grantPermissions("")
        return Robolectric.buildActivity(AppFragmentActivity::class.java).setup()
    }

    private fun settingsTab(main: AppFragmentActivity): SettingsFragment {
        main.findViewById<View>(R.id.main_tab_settings).performClick()
        idle()
        // The tab is clicked and idled first so that its fragment exists at cache index 2 before
        // the cast.
        return main.fragmentCache[2] as SettingsFragment
    }

    @Test
    fun unpaidTheAdsTryToLoadAndTheRemoveAdsRowComesBack() {
        val main = mainScreen().get()
        idle()
        // The native banner's load was answered "no fill": its flags are reset and the screen goes on
        assertTrue(NativeAdManager.adsEnabled)
        assertNull(main.viewModel.nativeAd)
        assertFalse(main.viewModel.isAdLoading || main.viewModel.isAdRequested)
        val settings = settingsTab(main)
        val row = settings.binding.titleText
        row.performClick()
        // The row is disabled as soon as it is clicked, before the store has answered.
        assertFalse(row.isEnabled)
        idle()
        // The store offers no product: the error action enables the row again; it stays, and so do the ads
        assertTrue(row.isEnabled)
        assertEquals(View.VISIBLE, settings.binding.cacheLayout.visibility)
        assertNotNull(app.appOpenManager)
    }

    @Test
    fun aTestsOwnPurchaseHidesTheRow() {
        // The product id is hidden (empty) in the program, so the test's purchase names that product
        BillingClient.setTestPurchases(listOf(Purchase(
            """{"productId":"","purchaseToken":"test-token","purchaseState":0,"acknowledged":false}""", "")))
        // The purchase is seeded before the screen exists, so the store already holds it when the
        // row is clicked.
        val settings = settingsTab(mainScreen().get())
        settings.binding.titleText.performClick()
        idle()
        // product details -> purchase flow -> purchases callback -> handlePurchase (acknowledged) -> the row hides
        assertEquals(View.GONE, settings.binding.cacheLayout.visibility)
        // The premium key is hidden (empty) and MMKV refuses an empty key: the flag is never stored, so the
        // release of the ads (which reads it back) does not run and the app-open manager stays
        assertFalse(MMKV.defaultMMKV().decodeBool(Preconditions.readString(byteArrayOf(), byteArrayOf()), false))
        assertNotNull(app.appOpenManager)
    }

    @Test
    fun comingBackTheAdsTryToLoadWithNoFillAndTheScreenGoesOn() {
        // A device creates the manifest's startup provider (the process lifecycle) at launch; Robolectric leaves it out
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val controller = mainScreen()
        val main = controller.get()
        idle()
        // The user is handed to another app (share, settings, store): the program tells the app-open manager
        // through OpenAdWaitingReceiver, so coming back at once shows no app-open ad
        ActivityHelper.onLaunched(main)
        // Pausing and stopping, then advancing the looper's clock by a second, puts the app in the
        // background for a while before the restart.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.restart().start().resume()
        idle()
        // onRestart preloads the interstitial: its slot was asked for and answered "no fill"
        val slot = app.interstitialAdManager!!.adSlots[ResourceIds.interstitialSlotId]!!
        assertFalse(slot.loading)
        assertNull(slot.ad)
        // The app-open ad: no fill, so no ad and no ad screen; the main screen stays in front
        assertNull(app.appOpenManager!!.appOpenAd)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main, app.appOpenManager!!.foregroundActivity)
        assertEquals(main, app.appOpenManager!!.currentActivity)
        assertTrue(app.appOpenManager!!.lastShowTime > 0)
    }
}
