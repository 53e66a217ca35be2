/*
 * Moves the guide on by starting LanguageActivity with true as its flag.
 */
package app.android.qrscanner.ui.guide

import android.app.Activity
import app.android.qrscanner.ui.LanguageActivity

/** The first-run guide's next step: the language choice (from the guide), which then opens the V2 main screen. */
object GuideBootActivity {
    fun goTo(activity: Activity) = LanguageActivity.start(activity, true)
}
