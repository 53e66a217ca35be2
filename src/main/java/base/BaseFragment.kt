/*
 * Every check reduces to one of two tests: isEnabled (attached with a live context) or
 * MessageFragment's isActivityAlive. isSupported, checkAccess and hasStoragePermission return
 * isEnabled's answer unchanged, checking no permission. checkNetwork, hasActivityPermission and
 * canShowDialog return isActivityAlive's.
 */
package base

import android.app.Activity
import android.content.Context
import app.ui.MessageFragment

/** Base of the V2 tab fragments: the guards their callbacks run before touching the screen, on MessageFragment's checks. */
open class BaseFragment : MessageFragment() {

    fun isEnabled(context: Context?): Boolean = isAdded && isContextAlive(context)

    fun isSupported(context: Context?): Boolean = isEnabled(context)

    fun checkAccess(context: Context?): Boolean = isEnabled(context)

    fun hasStoragePermission(context: Context?): Boolean = isEnabled(context)

    fun checkNetwork(activity: Activity?): Boolean = isActivityAlive(activity)

    fun hasActivityPermission(activity: Activity?): Boolean = isActivityAlive(activity)

    fun canShowDialog(activity: Activity?): Boolean = isActivityAlive(activity)
}
