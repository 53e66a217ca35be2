/*
 * Takes no argument, so every outcome of the ad leads the same way, straight to startIntentMain.
 */
package q1

import app.android.qrscanner.ui.guide.GuideFragmentActivity

/** After the guide's interstitial (shown, skipped or failed), goes on to the main screen. */
class ShowAdCallback(private val activity: GuideFragmentActivity) : () -> Unit {
    override fun invoke() {
        activity.startIntentMain()
    }
}
