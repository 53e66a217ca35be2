/*
 * Starts OpenAdActivity from the manager's foreground activity and shows the held app-open ad
 * inside it once that activity reports creation.
 */
package app.ads.appopen

import android.content.Intent
import app.android.qrscanner.ads.openad.AppOpenManager
import app.android.qrscanner.ads.openad.OpenAdActivity
import functions.NullaryFunction

class LaunchAdActivityAction(private val appOpenManager: AppOpenManager) : NullaryFunction<Unit> {

    override fun invoke() {
        // Nothing is launched when no foreground activity is recorded.
        appOpenManager.foregroundActivity?.let { activity ->
            OpenAdActivity.onCreateCallback = { adActivity ->
                appOpenManager.openAdActivity = adActivity
                appOpenManager.baseFragmentActivity?.initViews()
                appOpenManager.appOpenAd?.show(adActivity)
            }
            val clickIntent = Intent().apply {
                setClass(activity, OpenAdActivity::class.java)
            }
            activity.startActivity(clickIntent)
        }
    }
}
