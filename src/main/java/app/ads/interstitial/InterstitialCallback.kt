/*
 * Receives notice when an interstitial is shown, dismissed or fails to show.
 */
package app.ads.interstitial

interface InterstitialCallback {
    fun onDismissed()
    fun onShown()
    fun onFailedToShow()
}
