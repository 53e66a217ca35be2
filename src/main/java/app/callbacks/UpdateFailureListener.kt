/*
 * Falls back to this app's store page when the update check fails.
 */
package app.callbacks

import app.android.qrscanner.common.ui.BaseFragmentActivity
import com.google.android.gms.tasks.OnFailureListener
import viewmodel.UpdateViewModel

/** When the update check fails, the store page opens instead, as AppUpdateCheckCallback does when no update can run. */
class UpdateFailureListener(
    private val updateViewModel: UpdateViewModel,
    private val activity: BaseFragmentActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // A finishing activity is skipped, so no store page opens while the screen is going away.
        if (!activity.isFinishing) updateViewModel.openStoreLink(activity, activity.packageName)
    }
}
