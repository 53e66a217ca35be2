/*
 * Builds and launches Android intents from an activity: starting a class resolved by name for a
 * result, opening a settings screen for this package, and sending a content item by URI. Action
 * names, extra keys and URI parts come from Preconditions.decode at call time. openAppSettings and
 * shareViaIntent report each launch to ActivityHelper.onLaunched.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import util.Preconditions
import receivers.ActivityHelper

class IntentActions {

    companion object IntentLauncher {

        @Throws(ClassNotFoundException::class)
        fun startClassForResult(activity: Activity, arg1: String?, arg2: String?) {
            val intent = Intent()
            // Class.forName throws ClassNotFoundException when the decoded name can't be resolved,
            // and it propagates to the caller as declared.
            intent.setClass(activity, Class.forName(Preconditions.decode(byteArrayOf(), byteArrayOf())))
            // Limits resolution to this app's own package.
            intent.setPackage(activity.packageName)
            intent.putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), arg1)
            intent.putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), arg2)
            // Request code 220401 identifies this result when it returns to the activity.
            activity.startActivityForResult(intent, 220401)
        }

        fun openAppSettings(act: Activity) {
            // Any failure, including no activity handling the intent, is swallowed, so the caller
            // gets no signal.
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Preconditions.decode(byteArrayOf(), byteArrayOf())
                // The URI is built from a decoded scheme and this app's package name, with no
                // fragment.
                val uri = Uri.fromParts(Preconditions.decode(byteArrayOf(), byteArrayOf()), act.packageName, null)
                intent.data = uri
                act.startActivityForResult(intent, 221216)
                ActivityHelper.onLaunched(act)
            } catch (th: Throwable) {
            }
        }

        fun shareViaIntent(activity: Activity, path: String, mimeType: String) {
            Preconditions.decode(byteArrayOf(), byteArrayOf())
            // The path is concatenated unencoded onto a decoded prefix before parsing.
            val uri = Uri.parse(Preconditions.decode(byteArrayOf(), byteArrayOf()) + path)
            val intent = Intent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            intent.addCategory(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            intent.type = mimeType
            intent.putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), uri)
            // Unlike the settings launch, failures here are not caught and reach the caller.
            activity.startActivity(intent)
            ActivityHelper.onLaunched(activity)
        }

    }
}
