package app.listener

import app.android.qrscanner.ui.ScanResultActivity

/**
 * Runs once: sets the flag and updates the ad visibility of the scan result activity.
 */
class ScanResultInvokeAction(private val activity: ScanResultActivity) :
    () -> Unit {
    override fun invoke() {
        val a = activity
        if (!a.adLoaded2) {
            a.adLoaded2 = true
            a.updateAdVisibility()
        }
    }
}
