/*
 * Shows a delivered native ad unless it is null or the activity is finishing. The activity's
 * adLoaded2 flag ensures updateAdVisibility runs only for the first ad.
 */
package app.listener

import android.view.View
import app.android.qrscanner.ui.ScanResultActivity
import com.google.android.gms.ads.nativead.NativeAd

class ScanResultAdCallback(
    private val activity: ScanResultActivity,
) : Function1<NativeAd?, Unit> {
    override fun invoke(adValue: NativeAd?) {
        if (adValue != null && !activity.isFinishing) {
            activity.binding.adView.visibility = View.VISIBLE
            activity.binding.adView.setNativeAd(adValue)
            if (!activity.adLoaded2) {
                activity.adLoaded2 = true
                activity.updateAdVisibility()
            }
        }
    }
}
