/*
 * Refreshes content only when adsDisabled flips from false to true; repeat calls change nothing.
 */
package app.perm

import app.android.qrscanner.ui.V2ScanResultActivity

class MarkReadyAction(private val activity: V2ScanResultActivity) :
    () -> Unit {
    override fun invoke() {
        if (!activity.adsDisabled) {
            activity.adsDisabled = true
            activity.refreshContent()
        }
    }
}
