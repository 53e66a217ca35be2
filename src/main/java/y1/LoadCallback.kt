/*
 * Finishes a rewarded ad load into a shared RewardedAdState: a loaded ad is passed to
 * NativeLib.handle and stored, and either outcome clears loading.
 */
package y1

import app.android.qrs.NativeLib
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class LoadCallback(
    private val adUnitId: String, private val state: RewardedAdState
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        state.loading = false
    }

    override fun onAdLoaded(ad: RewardedAd) {
        NativeLib.handle(adUnitId, ad)
        state.ad = ad
        state.loading = false
    }
}
