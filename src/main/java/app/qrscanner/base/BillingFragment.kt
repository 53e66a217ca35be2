/*
 * Thin wrappers over MessageFragment. isCameraAllowed needs the fragment attached and its context
 * alive; the activity and context checks and the toast call pass straight through.
 */
package app.qrscanner.base

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import app.ui.MessageFragment

/** Base of the V2 camera tab: the guards its callbacks run before touching the screen, on MessageFragment's checks. */
open class BillingFragment : MessageFragment() {

    /**
     * False when the fragment is detached, even if the context given is still alive.
     */
    fun isCameraAllowed(context: Context?): Boolean = isAdded && isContextAlive(context)

    fun isActivityUsable(activity: Activity?): Boolean = isActivityAlive(activity)

    fun isContextUsable(context: Context?): Boolean = isContextAlive(context)

    fun showToastResource(@StringRes messageId: Int) = showToast(messageId)
}
