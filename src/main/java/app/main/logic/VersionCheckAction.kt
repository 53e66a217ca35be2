/*
 * Reacts to a fetched StatusInfo by comparing the installed versionCode with its level. When the
 * app is older and the activity is still running, it shows a ConfirmDialog and keeps it in
 * viewModel.launcher.
 */
package app.main.logic

import Utils.StringDecoder

import app.android.qrscanner.ui.main.AppFragmentActivity
import app.dialog.ConfirmDialog
import app.model.StatusInfo
import app.qrcreate.listeners.QRActionClickListener
import logic.TermsActionListener

internal class VersionCheckAction(
    private val activity: AppFragmentActivity,
    private val viewModel: AppUpdateHelper
) : (StatusInfo) -> Unit {
    override fun invoke(statusInfo: StatusInfo) {
        if (!activity.isFinishing) {
            // A versionCode of 57 becomes 57L. If parsing fails the value falls back to 0, so any
            // positive level counts as newer.
            val currentVersion = run {
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                packageInfo.versionCode.toString()
            }.toLongOrNull() ?: 0L
            val latest = statusInfo.level
            if (currentVersion < latest && !activity.isFinishing) {
                // The dialog's flag is true only when statusInfo.code is 1, and both listeners get
                // the activity and the value 4.
                viewModel.launcher = ConfirmDialog(statusInfo.code == 1).apply {
                    confirmListener = QRActionClickListener(statusInfo, this@VersionCheckAction.activity, viewModel, 4)
                    cancelListener = TermsActionListener(this@VersionCheckAction.activity, 4)
                }
                if (viewModel.launcher?.isAdded == false && !activity.isDestroyed) {
                    viewModel.launcher?.show(
                        activity.supportFragmentManager,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        }
    }

}
