/*
 * Suspends for the given number of milliseconds, then opens GuideStartActivity from the launcher
 * and finishes the launcher so it leaves the back stack.
 */
package app.perm

import android.content.Intent
import app.android.qrscanner.ui.LauncherActivity
import app.android.qrscanner.ui.guide.GuideStartActivity
import kotlinx.coroutines.delay

suspend fun startGuideCoroutine(delay: Long, activity: LauncherActivity) {
    delay(delay)
    val intent = Intent()
    intent.setClass(activity, GuideStartActivity::class.java)
    activity.startActivity(intent)
    activity.finish()
}
