/*
 * Fills the ad view, then shares shownFlag with AdTimeoutCallback, so only the first of the two to
 * run calls setLoading(true).
 */
package listeners

import app.android.qrcreate.ui.QRResultActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

/** The ad came: shows it, and the code once. */
class AdLoadCallback(
    private val activity: QRResultActivity,
    private val shownFlag: Ref.BooleanRef
) : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        // Does nothing once the screen is closing, so a late ad touches no views.
        if (activity.isFinishing) return
        activity.binding.adView.setNativeAd(ad)
        if (!shownFlag.element) {
            shownFlag.element = true
            activity.setLoading(true)
        }
    }
}
