/*
 * Wraps the editor's pick step as a function value, logging PICK before the code is redrawn.
 */
package app.android.qrcreate.ui

class PickLambda(private val activity: QREditActivity) : () -> Unit {
    override fun invoke() {
        QREditActivity.logAction(activity, QREditActivity.Action.PICK)
        activity.pick()
    }
}
