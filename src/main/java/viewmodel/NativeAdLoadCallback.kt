/*
 * Stores the load result in the shared ad state and clears loading only when no ad arrived.
 */
package viewmodel

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoadCallback(private val state: NativeAdState) : (NativeAd?) -> Unit {
    override fun invoke(ad: NativeAd?) {
        state.nativeAd = ad
        if (ad == null) {
            state.loading = false
        }
    }
}
