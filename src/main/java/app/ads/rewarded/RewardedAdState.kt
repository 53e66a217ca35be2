/*
 * Mutable per-key record of the loaded ad, loading flag, listener and earned-reward flag.
 */
package app.ads.rewarded

import com.google.android.gms.ads.rewarded.RewardedAd

internal data class RewardedAdState(
    var rewardedAd: RewardedAd? = null,
    var loadTime: Long = 0,
    var loading: Boolean = false,
    var listener: RewardedAdListener? = null,
    var rewarded: Boolean = false,
)
