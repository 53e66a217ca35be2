/*
 * Forwards AdListener load failures to a no-argument callback, discarding the LoadAdError.
 */
package app.ads.nativead

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdLoadListener(private val failureCallback: () -> Unit) : AdListener() {
  override fun onAdFailedToLoad(error: LoadAdError) {
    failureCallback()
  }
}
