package app.listener

import android.content.Intent
import app.android.qrscanner.ui.LauncherActivity
import app.android.qrscanner.ui.guide.GuideFragmentActivity
import kotlinx.coroutines.delay

/**
 * Waits a second, then opens the guide screen and closes the launcher activity.
 */
suspend fun launcherInitCoroutine(activity: LauncherActivity) {
    delay(1000)
    if (activity.isFinishing) {
        return
    }
    val intent =
        Intent().apply {
            setClass(activity, GuideFragmentActivity::class.java)
        }
    activity.startActivity(intent)
    activity.finish()
}
