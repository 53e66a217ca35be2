/*
 * Displays a loaded native ad: wraps it in a banner view, clears any loading skeleton, then adds
 * the view to the bottom layout and shows it.
 */
package app.qrscanner.camera

import android.view.View
import app.android.qrscanner.ads.nativead.DefaultNativeBannerAdView
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdBinder(private val fragment: CameraFragment) : (NativeAd) -> Unit {

    override fun invoke(nativeAd: NativeAd) {
        // The ad is dropped once the fragment's context is unusable.
        if (!fragment.isContextUsable(fragment.context)) return
        val nativeAdView = DefaultNativeBannerAdView(fragment.context!!)
        // Clear the placeholder shown while the ad was loading
        fragment.adSkeleton?.let {
            it.container.removeAllViews()
            it.skeleton?.hide()
        }
        nativeAdView.setNativeAd(nativeAd)
        fragment.binding.bottomLayout.addView(nativeAdView)
        fragment.binding.bottomLayout.visibility = View.VISIBLE
    }
}
