package appopen

import app.android.qrscanner.ads.openad.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenAdCallback(
    private val appOpenManager: AppOpenManager,
    private val dismissCallback: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        with(appOpenManager) {
            appOpenAd = null
            isAdBlocked = false
        }
        dismissCallback()
        appOpenManager.adListener?.onDismissed()
        appOpenManager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        with(appOpenManager) {
            appOpenAd = null
            isAdBlocked = false
        }
        dismissCallback()
        appOpenManager.adListener?.onFailed()
        appOpenManager.loadAd()
    }

    override fun onAdShowedFullScreenContent() {
        appOpenManager.isAdBlocked = true
        appOpenManager.adListener?.onShown()
    }
}
