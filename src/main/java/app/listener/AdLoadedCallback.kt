/*
 * When an ad arrives and the activity is not finishing, shows it in the activity's ad view. A
 * shared flag makes the visibility update run only once.
 */
package app.listener

import android.view.View
import app.android.qrscanner.ui.CreateResultActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

// 广告回调类
class AdLoadedCallback(
    private val activity: CreateResultActivity,
    private val adShown: Ref.BooleanRef
) : Function1<NativeAd?, Unit> {
    override fun invoke(adValue: NativeAd?) {
        if (adValue != null && !activity.isFinishing) {
            activity.binding.adView.visibility = View.VISIBLE
            activity.binding.adView.setNativeAd(adValue)
            // The BooleanRef is shared with its creator, so only the first ad flips it and calls
            // updateViewVisibility; later ads just replace the displayed one.
            if (!adShown.element) {
                adShown.element = true
                activity.updateViewVisibility(true)
            }
        }
    }
}
