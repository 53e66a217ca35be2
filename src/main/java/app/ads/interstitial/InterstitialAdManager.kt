/*
 * Keeps one AdSlot per placement id, loads an interstitial into it and shows it later. loadAd
 * starts a load only for an idle, empty slot, and AdLoadCallback either fills it or clears its
 * loading flag. showAd shows at once, or with a positive pause waits in the background until
 * loading ends or time runs out, then shows on the main thread. A completed show nulls the map
 * entry, so the next call builds a fresh slot.
 */
package app.ads.interstitial

import android.app.Activity
import android.content.Context
import app.ads.nativead.NativeAdManager as AdsUtils
import app.android.qrs.NativeLib
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InterstitialAdManager {

    /**
     * Values can be null because doShow stores null after use, and getOrPut treats a null value
     * like a missing key.
     */
    val adSlots = HashMap<String, AdSlot?>()

    private fun getOrCreateSlot(placementId: String): AdSlot {
        return adSlots.getOrPut(placementId) { AdSlot() }!!
    }

    /**
     * Returns this so that a load or show can be chained after setting the listener.
     */
    @Synchronized
    fun withListener(placementId: String, listener: AdEventListener): InterstitialAdManager {

        with(getOrCreateSlot(placementId)) {
            this.listener = listener
        }
        return this
    }

    @Synchronized
    fun loadAd(context: Context, placementId: String) {
        if (!AdsUtils.adsEnabled)
            return

        getOrCreateSlot(placementId).run {
            // A second call while the first load runs, or after it has succeeded, does nothing.
            if (!loading && ad == null) {
                loading = true
                val request = AdRequest.Builder().build()
                InterstitialAd.load(
                    context,
                    placementId,
                    request,
                    AdLoadCallback(placementId, this)
                )
            }
        }
    }

    @Synchronized
    fun showAd(
        activity: Activity,
        placementId: String,
        pauseSeconds: Int,
        onDismiss: () -> Unit
    ) {
        fun doShow() {
            if (adSlots[placementId] != null && adSlots[placementId]?.ad != null) {
                // The listener is handed over now because it is cleared right after show is
                // called.
                adSlots[placementId]?.ad?.fullScreenContentCallback =
                    FullScreenCallback(onDismiss, adSlots[placementId]?.listener)
                if (activity.isFinishing) {
                    return
                }
                ImmersionBar.with(activity).statusBarColor(android.R.color.black).init()
                adSlots[placementId]?.ad?.show(activity)
            } else {
                if (activity.isFinishing) {
                    return
                }
                // With no ad loaded, onDismiss is still called so the caller's flow continues.
                onDismiss.invoke()
            }
            adSlots[placementId]?.listener = null
            adSlots[placementId] = null
        }

        val slot = getOrCreateSlot(placementId)

        // A blank id or a zero pause skips the wait; a pause of 3 waits up to 150 steps of 20 ms.
        if (placementId.isBlank() || pauseSeconds <= 0)
            doShow()
        else {
            CoroutineScope(Dispatchers.IO).launch {
                // The captured slot is watched even if the map entry is replaced meanwhile.
                TimerCoroutine(pauseSeconds, slot) {
                    doShow()
                }.run()
            }
        }
    }

    class AdLoadCallback(private val placementId: String, private val slot: AdSlot) :
        InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Clearing the flag lets a later loadAd retry and ends a pending wait early.
            slot.loading = false
        }

        override fun onAdLoaded(ad: InterstitialAd) {

            NativeLib.handle(placementId, ad)

            slot.apply {
                this.ad = ad
                loading = false
            }
        }
    }

    class FullScreenCallback(
        private val onDismiss: () -> Unit,
        private val listener: AdEventListener?
    ) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            onDismiss.invoke()
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            onDismiss.invoke()
            listener?.onAdFailedToShow()
        }

        override fun onAdShowedFullScreenContent() {
            listener?.onAdShowed()
        }
    }
}
