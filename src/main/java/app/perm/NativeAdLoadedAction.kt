/*
 * Binds a loaded native ad into the language screen's banner view.
 */
package app.perm

import app.android.qrscanner.ads.nativead.LanguageNativeBannerAdView
import app.android.qrscanner.ui.LanguageActivity
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoadedAction(private val activity: LanguageActivity)  : (NativeAd) -> Unit {
    override fun invoke(p1: NativeAd) {
        // If the activity is finishing or destroyed, the ad is dropped rather than bound to the
        // banner.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val bannerView = activity.binding.adView as LanguageNativeBannerAdView
            bannerView.setNativeAd(p1)
        }
    }
}
