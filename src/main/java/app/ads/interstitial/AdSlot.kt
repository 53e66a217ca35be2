/*
 * Mutable per-placement state: the loaded ad, load time, in-flight load flag and listener.
 */
package app.ads.interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

data class AdSlot(
    var ad: InterstitialAd? = null,
    var timestamp: Long = 0,
    var loading: Boolean = false,
    var listener: AdEventListener? = null
)
