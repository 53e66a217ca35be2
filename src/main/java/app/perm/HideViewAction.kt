package app.perm

import android.view.View
import app.android.qrscanner.ui.V2ScanResultActivity

// Marks the ad step done, hides the ad view and refreshes the content
class HideViewAction(private val activity: V2ScanResultActivity) :
    () -> Unit {
    override fun invoke() {
        activity.adsDisabled = true
        activity.binding.nativeAdView.visibility = View.GONE
        activity.refreshContent()
    }
}
