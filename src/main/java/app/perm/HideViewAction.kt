package app.perm

import android.view.View
import app.android.qrscanner.ui.V2ScanResultActivity

// Marks the ad as handled, hides the ad view and refreshes the content
class HideViewAction(private val activity: V2ScanResultActivity) :
    Callback {
    override fun invoke() {
        activity.adHandled = true
        activity.binding.nativeAdView.visibility = View.GONE
        activity.refreshContent()
    }
}
