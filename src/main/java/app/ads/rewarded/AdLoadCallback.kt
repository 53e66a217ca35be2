/*
 * Records the outcome of a rewarded ad load in the shared per-key state, clearing the loading flag
 * on both success and failure.
 */
package app.ads.rewarded

import app.android.qrs.NativeLib
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class AdLoadCallback(
    private val adKey: String,
    private val adState: RewardedAdState
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadError: LoadAdError) {
        adState.loading = false
    }

    override fun onAdLoaded(ad: RewardedAd) {
        // The ad goes to NativeLib.handle with its key before it is stored, so the state holds it
        // only after that call returns.
        NativeLib.handle(adKey, ad)
        adState.rewardedAd = ad
        adState.loading = false
    }
}
