/*
 * ViewModel holding in-app update state and helpers for the main activity. It checks a runtime
 * permission and caches the answer, issues a permission request and returns when it was made, and
 * opens a link built from the app's package name. InAppUpdateCallback reads appUpdateManager and
 * updateRequestCode to start the update flow, and falls back to openStoreListing.
 */
package app.main.logic

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.dialog.ConfirmDialog
import app.util2.IntentLauncher as IntentHelpers
import app.report.ReportDialogFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import Utils.StringDecoder

class AppUpdateHelper : ViewModel() {

    /**
     * Request code passed to startUpdateFlowForResult by InAppUpdateCallback, so the update result
     * can be told apart in the activity's result handling.
     */
    val updateRequestCode = 220601
    var appUpdateManager: AppUpdateManager? = null
    var inAppReviewManager: ReportDialogFragment? = null
    /**
     * Result of the last hasPermission call; stays false until that method has run once.
     */
    var permissionGranted: Boolean = false
    var updateRequested: Boolean = false
    var reportStarted: Boolean = false
    var launcher: ConfirmDialog? = null


    fun hasPermission(activity:AppFragmentActivity):Boolean {
        // The permission name is decoded at runtime from the two byte arrays; checkSelfPermission
        // answers PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
        val resultPermission =ContextCompat.checkSelfPermission(
            activity,
            StringDecoder.decode(
                byteArrayOf(-40, -91, -37, -64, -99, 63, 108, -104, -113, -46, 20, 61, -59, 2, 114, 19, -103, -27, -22, 126, -59, 124, 121, 63, 94, 42, 50, -20, 110, 110, 18, 1, 17, -117, -33, 90),
                byteArrayOf(-2, -105, -70, -82, -32, 85, 6, -97)
            )
        )
        // 0 means the permission is granted
        val isAccept = (resultPermission == 0)
        // Cached here so other code can read the last answer without asking the system again.
        permissionGranted= isAccept
        return isAccept
    }
    // Returns the time of the request
    fun requestPermission(activity:AppFragmentActivity):Long {
        activity.requestPermissions(
            arrayOf(),
            220127
        )
        // The time is read after the request is issued; ScanMenuClickListener stores it in the
        // activity's lastBackPressTime.
        return System.currentTimeMillis()

    }
    /**
     * The link is a decoded prefix followed by published, which InAppUpdateCallback fills with the
     * app's package name; a second decoded string goes to openLink with it.
     */
    fun openStoreListing(activity: AppFragmentActivity, published:String) {
        IntentHelpers.openLink (activity,
            StringDecoder.decode(
                byteArrayOf(-32, -117, -72, -110, 21, -32, -37, -93, 14, -104),
                byteArrayOf(-114, -25, -52, -8, 90, -60, -69, -20)
            ) + published,
            StringDecoder.decode(
                byteArrayOf(124, 71, 73, -42, 38, -24, -22, 42, -61, 72, -117, -88, -61, 106, 49, -30, -103, -26, -18, 31, 18),
                byteArrayOf(-72, 34, 119, -71, 90, 108, -52, 78)
            ))
    }


}
