/*
 * Logs a refresh action, then asks the edit activity to regenerate its code.
 */
package app.android.qrcreate.ui

class RefreshCodeLambda(private val activity: QREditActivity) : () -> Unit {
    override fun invoke() {
        QREditActivity.logAction(activity, QREditActivity.Action.REFRESH)
        activity.refreshCode()
    }
}
