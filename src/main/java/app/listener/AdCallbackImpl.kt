package app.listener

import app.ads.appopen.AppOpenAdListener
import app.android.qrscanner.ads.openad.AppOpenManager
import app.android.qrscanner.ui.LauncherActivity

/**
 * Handles app open ad callbacks for the launcher.
 * Starts the main activity at most once when the ad fails to show or is dismissed,
 * and shows the ad once it has loaded.
 */
class AdCallbackImpl(
    private val activity: LauncherActivity,
    private val adManager: AppOpenManager
) :
    AppOpenAdListener {
    override fun onAdFailedToShow() {
        val linker = activity
        if (linker.isAdSkipped) {
            return
        }
        linker.isAdSkipped = true
        linker.startMainActivity()
    }

    override fun onAdLoaded() {
        val linker = activity
        if (linker.isAdSkipped) {
            return
        }
        linker.isLoadingAd = true
        adManager.showAdIfAvailable()
    }

    override fun onAdDismissed() {
        val linker = activity
        if (linker.isAdSkipped) {
            return
        }
        linker.isAdSkipped = true
        linker.startMainActivity()
    }

    override fun onAdShowed() {
        val linker = activity
        if (linker.isAdSkipped) {
            return
        }
        linker.isLoadingAd = true
    }
}
