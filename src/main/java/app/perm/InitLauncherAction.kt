/*
 * Proceeds from the launcher at most once. It does nothing if proceeding is already allowed or an
 * ad is pending.
 */
package app.perm

import app.android.qrscanner.ui.LauncherActivity

class InitLauncherAction(private val activity: LauncherActivity) : () -> Unit {
    override fun invoke() {
        // Setting proceedAllowed before startIntent makes repeated invocations no-ops.
        if (activity.proceedAllowed || activity.adPending) return
        activity.proceedAllowed = true
        activity.startIntent(0L, false)
    }
}
