/*
 * Keeps the shared AppOpenManager state in step with the full-screen lifecycle of an app-open ad.
 * On dismissal or a show failure, both handlers follow the same order: clear the held ad and the
 * showing flag, run onFinished, notify the listener, then request a new ad. When the ad is shown,
 * only the flag is set and the listener is told.
 */
package app.ads.appopen

import app.android.qrscanner.ads.openad.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import functions.NullaryFunction

class AppOpenFullScreenCallback(
    private val appOpenManager: AppOpenManager,
    private val onFinished: NullaryFunction<Unit>
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // After this line, appOpenAd stays null until some later load stores a new ad.
        appOpenManager.appOpenAd = null
        appOpenManager.isFullScreenShowing = false
        onFinished()
        appOpenManager.onAdReadyListener?.onAdDismissed()
        appOpenManager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        appOpenManager.appOpenAd = null
        appOpenManager.isFullScreenShowing = false
        onFinished()
        appOpenManager.onAdReadyListener?.onAdFailedToShow()
        appOpenManager.loadAd()
    }

    override fun onAdShowedFullScreenContent() {
        appOpenManager.isFullScreenShowing = true
        appOpenManager.onAdReadyListener?.onAdShowed()
    }
}
