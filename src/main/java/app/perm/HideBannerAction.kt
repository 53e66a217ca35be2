/*
 * Hides the language screen's native banner ad view by setting it to GONE, and works as a () ->
 * Unit callback.
 */
package app.perm

import android.view.View
import app.android.qrscanner.ads.nativead.LanguageNativeBannerAdView
import app.android.qrscanner.ui.LanguageActivity

class HideBannerAction(private val activity: LanguageActivity) : () -> Unit {
    override fun invoke() {
        // The cast throws if adView is of another type.
        val bannerView = activity.binding.adView as LanguageNativeBannerAdView
        bannerView.visibility = View.GONE
    }
}
