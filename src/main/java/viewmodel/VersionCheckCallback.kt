/*
 * Compares the installed version code with the level of a received status object. When the
 * installed code is lower, it builds a confirm dialog, keeps it in the view model and shows it if
 * the activity can still run fragment transactions. The status code sets the dialog's constructor
 * flag, and the listeners receive the status, activity and view model.
 */
package viewmodel

import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.dialog.IndexedClickListener
import app.dialog.ConfirmDialog as UpdateDialogFragment
import app.model.StatusInfo as FragmentHelper
import app.listeners.QREditMultiClickListener
import Utils.StringDecoder

class VersionCheckCallback(
    private val activity: BaseFragmentActivity,
    private val updateViewModel: UpdateViewModel
) : (FragmentHelper) -> Unit {
    override fun invoke(it: FragmentHelper) {
        if (!activity.isFinishing) {
            val info = activity.packageManager
                .getPackageInfo(activity.packageName, 0)
            // The code goes to text and back to a Long. If parsing fails, it stays 0, which is
            // below any positive level, so the dialog would show.
            val version = "${info.versionCode}"
            var installedVersionCode: Long = 0
            try {
                installedVersionCode = version.toLong()
            } catch (_: Throwable) {
            }
            val newVersionCode = it.level
            if (installedVersionCode < newVersionCode) {
                if (!activity.isFinishing) {
                    updateViewModel.dialogFragment = UpdateDialogFragment(
                        it.code == 1
                    ).apply {
                        confirmListener =
                            QREditMultiClickListener(
                                it,
                                this@VersionCheckCallback.activity,
                                updateViewModel,
                                4
                            )
                        cancelListener = IndexedClickListener(this@VersionCheckCallback.activity, 24)
                    }
                    // Skips showing an instance that is already added.
                    if (updateViewModel.dialogFragment != null && !updateViewModel.dialogFragment!!.isAdded) {
                        if (!activity.isDestroyed && !activity.supportFragmentManager.isStateSaved
                        ) {
                            updateViewModel.dialogFragment!!.show(
                                activity.supportFragmentManager, StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
