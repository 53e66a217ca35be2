package app.android.settings

import app.firebase.AnalyticsLogger
import android.view.View
import app.android.qrscanner.ui.V2AppFragmentActivity
import Utils.StringDecoder

class InitAdsLambda(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {

        fragment.binding.rowFive.visibility = View.GONE

        AnalyticsLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (!fragment.canShowAds(fragment.activity)) {
            return
        }
        val activity = fragment.activity as V2AppFragmentActivity

        if (!activity.shouldShowIntro()) {
            return
        }

        if (activity.application == null) {
            return
        }

        (activity.application as app.android.qrscanner.MyApplication).releaseAppOpenManager()
        (activity.application as app.android.qrscanner.MyApplication).clearAdCache()
    }
}
