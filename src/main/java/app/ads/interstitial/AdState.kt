/*
 * Mutable record of one interstitial slot: the ad, a millisecond timestamp, a loading flag and a
 * listener, all empty by default.
 */
package app.ads.interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

data class AdState(
    var ad: InterstitialAd? = null,
    var timestampMillis: Long = 0L,
    var loading: Boolean = false,
    var callback: InterstitialCallback? = null
)
