/*
 * A callable for the share button: it logs a share action, then has the activity update the code
 * using the binding and color adapter.
 */
package app.android.qrcreate.ui

import app.ui.adapter.ColorAdapter
import binding.CreateQrBinding

// Lambda classes
class ShareCodeLambda(
    private val activity: QREditActivity,
    private val binding: CreateQrBinding,
    private val colorAdapter: ColorAdapter
) : () -> Unit {
    override fun invoke() {
        QREditActivity.logAction(activity, QREditActivity.Action.SHARE)
        // This call differs from SaveCodeLambda's only in passing 2 instead of 3.
        activity.updateCode(binding, 2, colorAdapter)
    }
}
