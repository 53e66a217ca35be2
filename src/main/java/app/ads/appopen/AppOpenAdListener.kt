/*
 * Event hooks for an app-open ad: loaded, showed, failed to show, dismissed.
 */
package app.ads.appopen

interface AppOpenAdListener {

    fun onAdLoaded()

    fun onAdDismissed()

    fun onAdFailedToShow()

    fun onAdShowed()
}
