/*
 * Keeps the last activity that sent the user out in a volatile static field, so any thread sees
 * the latest one, and notifies the receiver with a broadcast addressed by explicit class name.
 * Every alias, from register to performAction, does exactly what onLaunched does, so finish and
 * finishAndRemoveTask end no activity.
 */
package receivers

import android.app.Activity
import android.content.Intent

/**
 * Remembers the activity that has just handed the user to another app (share, dialer, browser, store,
 * update) and tells the app-open ad manager through the OpenAdWaitingReceiver, so that coming back at once
 * shows no app-open ad. Its callers know it under several names.
 */
class ActivityHelper {
    companion object ActivityHelper {
        private const val WAITING_RECEIVER = "app.android.qrscanner.receiver.OpenAdWaitingReceiver"

        @Volatile
        @JvmStatic
        var current: Activity? = null

        val activity: Activity?
            get() = current

        val instance
            get() = this

        @JvmStatic
        fun onLaunched(activity: Activity) {
            // Set before the broadcast goes out, so anything that reads current when the broadcast
            // arrives sees this activity.
            current = activity
            activity.sendBroadcast(Intent().setClassName(activity, WAITING_RECEIVER))
        }

        @JvmStatic fun register(activity: Activity) = onLaunched(activity)
        @JvmStatic fun onShared(activity: Activity) = onLaunched(activity)
        @JvmStatic fun finish(activity: Activity) = onLaunched(activity)
        @JvmStatic fun finishByConfig(activity: Activity) = onLaunched(activity)
        @JvmStatic fun finishWithAnimation(activity: Activity) = onLaunched(activity)
        @JvmStatic fun finishAndRemoveTask(activity: Activity) = onLaunched(activity)
        @JvmStatic fun performAction(activity: Activity) = onLaunched(activity)
    }
}
