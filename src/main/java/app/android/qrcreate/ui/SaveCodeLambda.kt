/*
 * A callable for the save button: it logs a save action, then has the activity update the code
 * using the binding and color adapter.
 */
package app.android.qrcreate.ui

import app.ui.adapter.ColorAdapter
import binding.CreateQrBinding

// Lambda clases
class SaveCodeLambda(
    private val activity: QREditActivity,
    private val binding: CreateQrBinding,
    private val colorAdapter: ColorAdapter
) : () -> Unit {
    override fun invoke() {
        QREditActivity.logAction(activity, QREditActivity.Action.SAVE)
        // This call differs from ShareCodeLambda's only in passing 3 instead of 2.
        activity.updateCode(binding, 3, colorAdapter)
    }
}
