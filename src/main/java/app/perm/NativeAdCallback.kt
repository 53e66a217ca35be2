/*
 * Shows a loaded native ad in the result activity's ad view, skipping null ads and finishing
 * activities, then refreshes content if adsDisabled was still false.
 */
package app.perm

import app.android.qrscanner.ui.V2ScanResultActivity
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCallback(private val activity: V2ScanResultActivity) :
    Function1<NativeAd?, Unit> {
    override fun invoke(ad: NativeAd?) {
        if (ad == null) return
        if (activity.isFinishing) return
        activity.binding.nativeAdView.setNativeAd(ad)
        if (!activity.adsDisabled) {
            activity.adsDisabled = true
            activity.refreshContent()
        }
    }
}
