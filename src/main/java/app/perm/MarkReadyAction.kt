package app.perm

import app.android.qrscanner.ui.V2ScanResultActivity

class MarkReadyAction(private val activity: V2ScanResultActivity) :
    Callback {
    override fun invoke() {
        if (!activity.adHandled) {
            activity.adHandled = true
            activity.refreshContent()
        }
    }
}
