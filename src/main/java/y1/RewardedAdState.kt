/*
 * Mutable per-ad-unit record shared by the load callback, the show action and the timer.
 */
package y1

import com.google.android.gms.ads.rewarded.RewardedAd

data class RewardedAdState(
    var ad: RewardedAd? = null,
    var loadTime: Long = 0L,
    var loading: Boolean = false,
    var listener: AdShowListener? = null,
    var shown: Boolean = false
)
