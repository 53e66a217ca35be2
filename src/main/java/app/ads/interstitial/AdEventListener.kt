/*
 * Receives show, show-failure and dismissal events for one placement's interstitial ad.
 */
package app.ads.interstitial

interface AdEventListener {
    fun onAdFailedToShow()
    fun onAdDismissed()
    fun onAdShowed()
}
