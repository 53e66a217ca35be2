/*
 * On any failure of the update task it opens the app's own store listing through AppUpdateHelper.
 * It skips that when the activity is already finishing.
 */
package app.main.logic

import app.android.qrscanner.ui.main.AppFragmentActivity
import com.google.android.gms.tasks.OnFailureListener

/** When the update check fails, the update prompt goes to the store listing instead, as InAppUpdateCallback does. */
class UpdateFailureListener(
    private val updateHelper: AppUpdateHelper,
    private val activity: AppFragmentActivity
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (!activity.isFinishing) updateHelper.openStoreListing(activity, activity.packageName)
    }
}
