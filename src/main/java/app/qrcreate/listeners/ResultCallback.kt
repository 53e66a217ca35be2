/*
 * Each invocation calls performPendingAction on the held activity; nothing else is kept.
 */
package app.qrcreate.listeners

import app.android.qrcreate.ui.QREditActivity

/** Runs the editor's waiting step once the grant it asked for is there. */
class ResultCallback(private val activity: QREditActivity) : () -> Unit {
    override fun invoke() {
        activity.performPendingAction()
    }
}
