/*
 * Invoked from SettingsFragment, it hides rowFive and logs an event each time. It then detaches
 * and drops the application's appOpenManager and clears the application cache, but only when ads
 * may be shown, the host is a V2AppFragmentActivity whose shouldShowIntro is true, and an
 * application exists.
 */
package app.android.settings

import app.firebase.AnalyticsLogger.EventLogger as AnalyticsLogger
import androidx.lifecycle.ProcessLifecycleOwner
import android.view.View
import app.android.qrscanner.ui.V2AppFragmentActivity
import Utils.StringDecoder

class InitAdsLambda(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {

        fragment.binding.rowFive.visibility = View.GONE

        AnalyticsLogger.logStringEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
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

        val application = activity.application as app.android.qrscanner.MyApplication
        // Removes the manager from both the activity lifecycle callbacks and the process lifecycle
        // before the field is nulled, since both removals need the reference.
        application.appOpenManager?.let {
            it.application.unregisterActivityLifecycleCallbacks(it)
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        application.appOpenManager = null
        (activity.application as app.android.qrscanner.MyApplication).clearCache()
    }
}
