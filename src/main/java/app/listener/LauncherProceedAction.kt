package app.listener

import app.android.qrscanner.ui.LauncherActivity

/**
 * Proceeds to the main activity once, unless it was already started
 * or an ad is in progress.
 */
class LauncherProceedAction(private val activity: LauncherActivity) : () -> Unit {
    override fun invoke() {
        val verificationTarget = activity
        if (!verificationTarget.isAdSkipped && !verificationTarget.isLoadingAd) {
            verificationTarget.isAdSkipped = true
            verificationTarget.startMainActivity()
        }
    }
}
