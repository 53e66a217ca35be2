package viewmodel

import Utils.StringDecoder
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.android.qrscanner.common.ui.BaseFragmentActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import app.dialog.ConfirmDialog as UpdateDialogFragment
import app.report.ReportDialogFragment as ReportFragment
import app.util2.IntentLauncher

/**
 * ViewModel holding update-related state across configuration changes.
 * - Stores dialog, report fragment and AppUpdateManager instances
 * - Caches the result of a permission check
 * - Provides a helper for opening a link built from a package name
 */
class UpdateViewModel : ViewModel() {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    /** Dialog prompting user to update, if needed. */
    var dialogFragment: UpdateDialogFragment? = null

    /** Manager for in‑app updates (Play Core). */
    var appUpdateManager: AppUpdateManager? = null

    /** Report fragment instance. */
    var reportFragment: ReportFragment? = null

    /** Whether the permission is granted (latest check). */
    var permissionGranted: Boolean = false

    var adAvailable: Boolean = false

    /** Whether this launch's app opening has been recorded. */
    var reportStarted: Boolean = false

    /** Request code used for in‑app update flow callbacks. */
    val requestCode = 220601

    // -------------------------------------------------------------------------
    // Permissions
    // -------------------------------------------------------------------------

    /**
     * Check the permission and cache the result.
     *
     * @return True if granted, false otherwise.
     */
    fun checkPermission(activity: BaseFragmentActivity): Boolean {
        permissionGranted = ContextCompat.checkSelfPermission(
            activity,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        ) == PackageManager.PERMISSION_GRANTED
        return permissionGranted
    }

    /**
     * Request permissions from the user.
     *
     * @return Timestamp in milliseconds when the request was initiated (almost equal to invocation time).
     */
    fun requestPermission(activity: BaseFragmentActivity): Long {
        activity.requestPermissions(
            arrayOf<String>(),
            220127
        )
        return System.currentTimeMillis()
    }

    // -------------------------------------------------------------------------
    // Store navigation
    // -------------------------------------------------------------------------

    /**
     * Open a link built from the given package name.
     *
     * @param packageName App package name appended to the link.
     */
    fun openStoreLink(activity: BaseFragmentActivity, packageName: String) {
        IntentLauncher.actions.openUrl(
            activity, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + packageName, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
    }
}
