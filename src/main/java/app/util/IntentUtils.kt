/*
 * Starts activities from a given Activity in three ways. It can share a file URI, open an activity
 * whose class name the Application supplies with three string extras, or open this app's entry in
 * system settings. The share and settings paths pass the calling activity to ActionFinisher.finish
 * after starting the new one. Each call is wrapped so any exception, such as no matching activity,
 * is silently ignored.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import base.ActivityClassProvider
import receivers.ActivityHelper as ActionFinisher
import Utils.StringDecoder

object IntentUtils {

    object IntentLauncher {
        fun shareFile(activity: Activity, fileUri: String, mimeType: String) {
            try {
                // The URI string is a decoded prefix joined to fileUri before parsing.
                val fullUri = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + fileUri
                val uri = Uri.parse(fullUri)
                val shareAction = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val category = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The action, category and extra key all come from StringDecoder, and the parsed
                // URI travels as an extra rather than as the intent's data.
                val intent = Intent(shareAction)
                intent.addCategory(category)
                intent.setType(mimeType)
                val streamKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                intent.putExtra(streamKey, uri)
                activity.startActivity(intent)
                ActionFinisher.finish(activity)
            } catch (e: Throwable) {
                // ignore
            }
        }

        fun openActivityWithExtras(activity: Activity, action: String?, status: String?, packId: String?) {
            try {
                // Nothing is launched if the activity is already finishing.
                if (activity.isFinishing) return
                val intent = Intent().apply {
                    // The Application must implement ActivityClassProvider. Otherwise the cast
                    // throws, as does Class.forName for an unknown name, and the catch below
                    // cancels the launch.
                    val appContext = activity.application as ActivityClassProvider
                    setClass(activity, Class.forName(appContext.getActivityClassName()))
                    setPackage(activity.packageName)
                    putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), action)
                    putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), status)
                    putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), packId)
                }
                // Any result returns to the calling activity's onActivityResult with request code
                // 220401.
                activity.startActivityForResult(intent, 220401)
            } catch (e: Throwable) {
                // ignore
            }
        }

        fun openAppSettings(activity: Activity) {
            try {
                val settingsIntent = Intent()
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                settingsIntent.setAction(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // The URI is built from a decoded scheme and this app's package name, with no
                // fragment.
                val uri = Uri.fromParts(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    activity.packageName,
                    null
                )
                settingsIntent.data = uri
                // The request code for the settings screen is 221216.
                activity.startActivityForResult(settingsIntent, 221216)
                ActionFinisher.finish(activity)
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    val launcher = IntentLauncher
}
