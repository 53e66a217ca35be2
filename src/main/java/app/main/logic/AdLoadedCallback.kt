/*
 * Handles a native ad load result. On null it clears the owner's isAdRequested flag and calls
 * onNoAd; otherwise it passes the ad to onAdLoaded.
 */
package app.main.logic

import com.google.android.gms.ads.nativead.NativeAd

class AdLoadedCallback(
    private val owner: NativeAdViewModel,
    private val onNoAd: () -> Unit,
    private val onAdLoaded: (NativeAd) -> Unit
) : (NativeAd?) -> Unit {
    override fun invoke(ad: NativeAd?) {
        if (ad == null) {
            owner.isAdRequested = false
            onNoAd()
        } else {
            onAdLoaded(ad)
        }
    }
}
