/*
 * Callbacks for a rewarded ad's full-screen display outcomes.
 */
package app.ads.rewarded

interface RewardedAdListener {

    fun onAdFailedToShow()

    fun onAdDismissed()

    fun onAdShowed()
}
