package viewmodel

import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Holds the state of a native ad for the UI.
 *
 * @see NativeAd
 */
class NativeAdState : ViewModel() {
    var nativeAd: NativeAd? = null
    var loading: Boolean = false
    var enabled: Boolean = true
}
