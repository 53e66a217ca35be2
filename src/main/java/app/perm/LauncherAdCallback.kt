/*
 * Passes app-open ad events to the launcher activity. A loaded ad is shown at once, and dismissal
 * or failure lets the launcher proceed.
 */
package app.perm

import app.android.qrscanner.ads.openad.AppOpenManager
import app.android.qrscanner.ui.LauncherActivity
import appopen.AppOpenStateListener

class LauncherAdCallback(private val activity: LauncherActivity, private val adManager: AppOpenManager) : AppOpenStateListener {
    override fun onLoaded() {
        // Every callback first checks proceedAllowed, so all events are ignored once the launcher
        // has been allowed to proceed.
        if (activity.proceedAllowed) return
        activity.adPending = true
        adManager.showAdIfAvailable()
    }

    override fun onShown() {
        if (activity.proceedAllowed) return
        activity.adPending = true
    }

    override fun onDismissed() {
        if (activity.proceedAllowed) return
        // The flag is set before proceed runs, so a later dismiss or failure cannot call proceed a
        // second time.
        activity.proceedAllowed = true
        activity.proceed(0L, false)
    }

    override fun onFailed() {
        if (activity.proceedAllowed) return
        activity.proceedAllowed = true
        activity.proceed(0L, false)
    }
}
