/*
 * Holds the loaded native ad and loading flags, kept across configuration changes.
 */
package app.main.logic

import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdViewModel : ViewModel() {

    var nativeAd: NativeAd? = null
    var isAdLoading = false
    var isAdRequested = false
    var shouldLoadAd = true
}
