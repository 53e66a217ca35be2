/*
 * Receives update info and starts an immediate update when one is available and allowed,
 * registering the activity with ActivityHelper. In every other case it opens the store listing for
 * the app's own package instead.
 */
package app.main.logic

import app.android.qrscanner.ui.main.AppFragmentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import receivers.ActivityHelper

class InAppUpdateCallback(
    private val activity: AppFragmentActivity,
    private val updateHelper: AppUpdateHelper
) : (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {
        // A finishing activity gets neither the update flow nor the store link.
        if (activity.isFinishing) return

        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // With appUpdateManager still null no flow starts, but the activity is registered all
            // the same.
            updateHelper.appUpdateManager?.startUpdateFlowForResult(
                info, AppUpdateType.IMMEDIATE,
                activity, updateHelper.updateRequestCode
            )
            ActivityHelper.register(activity)
        } else {
            // Reached when no update is available or immediate updates are not allowed.
            val pkg = activity.getPackageName()
            updateHelper.openStoreListing(activity, pkg)
        }
    }
}
