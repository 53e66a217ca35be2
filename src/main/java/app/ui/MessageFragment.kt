/*
 * Base fragment with helpers that show short toasts and check whether an activity or context can
 * still be used. Toasts are skipped on any thread whose name differs from a decoded string, and
 * for a finishing activity. The lifecycle checks and the back-stack pop turn any thrown error into
 * false or a no-op.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import util.Preconditions

open class MessageFragment : Fragment() {

    fun showToast(@StringRes messageId: Int) {
        // Toasts are only shown from the expected thread
        if (Thread.currentThread().name != Preconditions.decode(byteArrayOf(), byteArrayOf()))
            return
        // Returns without showing when the fragment is detached and has no context.
        val ctx = context ?: return
        if (ctx is Activity) {
            if (!ctx.isFinishing) {
                Toast.makeText(ctx, getString(messageId), Toast.LENGTH_SHORT).show()
            }
            return
        }
        // Non-activity contexts show the toast without any lifecycle check.
        Toast.makeText(ctx, getString(messageId), Toast.LENGTH_SHORT).show()
    }

    fun clearChildFragments() {
        try {
            // Pops only the top entry of the child back stack.
            childFragmentManager.popBackStack()
        } catch (ex: Throwable) {

        }
    }

    fun isActivityAlive(activity: Activity?): Boolean {
        return try {
            // The argument only has to be non-null; the state checked is the fragment's host, and
            // requireActivity throws when detached, giving false.
            activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed
        } catch (ex: Throwable) {
            false
        }
    }

    fun isContextAlive(context: Context?): Boolean {
        if (context == null)
            return false
        return try {
            // A non-null context that is not an activity counts as alive.
            if (context is Activity) {
                if (context.isFinishing)
                    return false
                if (context.isDestroyed)
                    return false
            }
            true
        } catch (ex: Throwable) {
            false
        }
    }

}
