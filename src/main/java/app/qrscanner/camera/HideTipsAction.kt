/*
 * Hides the fragment's bottom layout, doing nothing when the fragment's context is no longer
 * usable.
 */
package app.qrscanner.camera

import android.view.View

class HideTipsAction(val fragment: CameraFragment) : () -> Unit {

    override fun invoke() {
        val ctx = fragment.context
        if (!fragment.isContextUsable(ctx)) return
        fragment.binding.bottomLayout.visibility = View.GONE

    }
}
