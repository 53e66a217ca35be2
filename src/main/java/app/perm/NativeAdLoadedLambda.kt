/*
 * Puts a loaded native ad into the create-result screen's banner when the activity is not
 * finishing.
 */
package app.perm

import app.android.qrscanner.ui.V2CreateResultActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class NativeAdLoadedLambda(
    private val activity: V2CreateResultActivity,
    private val loadedFlag: Ref.BooleanRef
) : Lambda<Unit>(1), Function1<NativeAd?, Unit> {
    override fun invoke(ad: NativeAd?) {
        if (ad != null && !activity.isFinishing()) {
            activity.views.adBanner.setNativeAd(ad)
            // loadedFlag is shared with the caller, so showContent(true) runs only for the first
            // ad. Later ads still replace the banner.
            if (!loadedFlag.element) {
                loadedFlag.element = true
                activity.showContent(true)
            }
        }
    }
}
