/*
 * Gives activities shared helpers: one tracked loading dialog that onStop closes, toasts gated on
 * the current thread's name, keyboard hiding, and a storage-permission check and request whose
 * result callback opens the app settings screen when the answer comes back within 200 ms of the
 * request.
 */
package app.android.qrscanner.common.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.loading.LoadingDialog
import app.share.IntentActions
import util.Preconditions

open class BaseActivity : AppCompatActivity() {
    /**
     * onRequestPermissionsResult acts only on results carrying this code; results with any other
     * code are just passed to super.
     */
    val permissionRequestCode = 230106

    // hide keyboard
    fun hideKeyboard(activity: Activity, editText: View): Boolean {
        // Looks up the system service named by a decoded string and casts it to
        // InputMethodManager; the Boolean from hideSoftInputFromWindow lets callers such as
        // onBackPressed consume the event.
        val imm =
            activity.getSystemService(Preconditions.decode(byteArrayOf(), byteArrayOf())) as InputMethodManager
        return imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        // Cleared even when the dialog was not showing, so the next showLoadingDialog always
        // builds a new one.
        loadingDialog = null
    }

    override fun onStop() {
        dismissLoadingDialog()
        super.onStop()
    }

    fun showToast(content: String?) {
        if (content.isNullOrEmpty()) return
        // Toasts appear only when the calling thread's name equals the decoded name; other calls
        // are silently dropped.
        if (Thread.currentThread().name != Preconditions.decode(byteArrayOf(), byteArrayOf())) return
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
    }

    fun showToastResId(id: Int?) {
        if (id == null) return
        if (Thread.currentThread().name != Preconditions.decode(byteArrayOf(), byteArrayOf())) return
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
    }

    var loadingDialog: LoadingDialog? = null

    fun showLoadingDialog() {
        // Closing any earlier dialog first keeps at most one dialog tracked in loadingDialog.
        if (loadingDialog != null) {
            dismissLoadingDialog()
        }
        val dialog = LoadingDialog(this)
        loadingDialog = dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hasStoragePermission(): Boolean {
        // On Android R (API 30) and later this returns true without checking any permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return true
        return checkSelfPermission(Preconditions.decode(byteArrayOf(), byteArrayOf())) == PackageManager.PERMISSION_GRANTED
    }

    var lastPermissionRequestTime = 0L
    fun requestStoragePermission() {
        // The timestamp lets the result callback measure how quickly the answer arrived.
        lastPermissionRequestTime = System.currentTimeMillis()
        requestPermissions(
            arrayOf<String>(), permissionRequestCode,
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            val duration = System.currentTimeMillis() - lastPermissionRequestTime
            // For example, a request at 1000 ms and a result at 1150 ms gives 150, which is under
            // 200, so the app settings screen is opened.
            if (duration < 200) {
                IntentActions.IntentLauncher.openAppSettings(this)
            }
        }
    }
}
