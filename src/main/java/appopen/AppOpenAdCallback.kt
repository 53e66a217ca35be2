/*
 * Handles full-screen ad events for an AppOpenManager: it keeps appOpenAd and isFullScreenShowing
 * in step, notifies its onAdReadyListener if one is set, and loads the next ad once an ad closes
 * or fails to show.
 */
package appopen

import app.android.qrscanner.ads.openad.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenAdCallback(
    private val appOpenManager: AppOpenManager,
    private val dismissCallback: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // The state is reset before dismissCallback runs, so the callback sees no ad showing.
        with(appOpenManager) {
            appOpenAd = null
            isFullScreenShowing = false
        }
        dismissCallback()
        appOpenManager.onAdReadyListener?.onAdDismissed()
        appOpenManager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        with(appOpenManager) {
            appOpenAd = null
            isFullScreenShowing = false
        }
        dismissCallback()
        appOpenManager.onAdReadyListener?.onAdFailedToShow()
        appOpenManager.loadAd()
    }

    override fun onAdShowedFullScreenContent() {
        appOpenManager.isFullScreenShowing = true
        appOpenManager.onAdReadyListener?.onAdShowed()
    }
}
