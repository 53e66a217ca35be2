package viewmodel

import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.dialog.IndexedClickListener
import dialog.UpdateDialogFragment
import helper.FragmentHelper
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
            val version = "${info.versionCode}"
            var installedVersionCode: Long = 0
            try {
                installedVersionCode = version.toLong()
            } catch (_: Throwable) {
            }
            val newVersionCode = it.versionCode
            if (installedVersionCode < newVersionCode) {
                if (!activity.isFinishing) {
                    updateViewModel.dialogFragment = UpdateDialogFragment(
                        it.updateType == 1
                    ).apply {
                        multiClickListener =
                            QREditMultiClickListener(
                                it,
                                activity,
                                updateViewModel,
                                4
                            )
                        indexedClickListener = IndexedClickListener(activity, 24)
                    }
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
