package app.main.logic

import com.google.android.gms.ads.nativead.NativeAd

// Callback that stores the loaded native ad in the ViewModel
class NativeAdLoadCallback(
    private val viewModel: NativeAdViewModel
) : (NativeAd?) -> Unit {

    override fun invoke(ad: NativeAd?) {
        viewModel.nativeAd = ad
        if (ad == null)
            viewModel.isAdLoading = false
    }
}
