/*
 * Reacts to a Play Core update-info result. If an update is available and the immediate type is
 * allowed, it starts the immediate flow and finishes the activity. Otherwise it opens a store link
 * built from this package name.
 */
package viewmodel

import receivers.ActivityHelper as ActionFinisher
import app.android.qrscanner.common.ui.BaseFragmentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateCheckCallback(
    private val activity: BaseFragmentActivity,
    private val updateViewModel: UpdateViewModel
) : (AppUpdateInfo) -> Unit {
    override fun invoke(it: AppUpdateInfo) {
        if (!activity.isFinishing) {
            val isUpdateAvailable =
                it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val isUpdateAllowed =
                it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            // Both checks must pass. If either fails, the else branch runs, so it also covers the
            // case where no update exists.
            if (isUpdateAvailable && isUpdateAllowed) {
                // A null manager starts no flow, but the activity is still finished.
                updateViewModel.appUpdateManager?.let { manager ->
                    manager.startUpdateFlowForResult(
                        it,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        updateViewModel.requestCode
                    )
                }
                ActionFinisher.finish(activity)
            } else {
                updateViewModel.openStoreLink(activity, activity.packageName)
            }
        }
    }
}
