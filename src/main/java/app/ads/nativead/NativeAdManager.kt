/*
 * Holds a process-wide switch and starts Google Mobile Ads native ad loads, sending each loaded ad
 * to onNativeAdLoaded and each failure to failureCallback through NativeAdLoadListener.
 * scheduleTimeout separately runs a callback on the main thread after five seconds, and nothing
 * ties it to a load, so the caller decides how the two interact.
 */
package app.ads.nativead

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NativeAdManager {
  @Volatile
  var adsEnabled: Boolean = false

  fun loadNativeAd(
    context: Context,
    adUnitId: String,
    onNativeAdLoaded: (NativeAd) -> Unit,
    failureCallback: () -> Unit
  ) {
    // Returns silently while disabled, so neither callback ever fires.
    if (!adsEnabled) return
    val adLoader = AdLoader.Builder(context, adUnitId)
      .forNativeAd { nativeAd -> onNativeAdLoaded(nativeAd) }
      .withAdListener(NativeAdLoadListener(failureCallback))
      .withNativeAdOptions(
        NativeAdOptions
          .Builder()
          .build()
      )
      .build()
    val adRequest = AdRequest.Builder().build()
    adLoader.loadAd(adRequest)
  }

  fun scheduleTimeout(onTimeout: () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      TimerCoroutine(5000L, onTimeout)
    }
  }
}
