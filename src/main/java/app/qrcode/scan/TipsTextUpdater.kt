/*
 * Picks one of four scan tips from a counter and shows it, doing nothing once the fragment is
 * detached or its context is gone.
 */
package app.qrcode.scan

import android.widget.TextView
import app.android.qrcode.R

/**
 * Updates the tip text based on the current counter value.
 */
internal suspend fun CaptureFragment.updateTipText(counter: Long) {
    if (isDetached) return
    if (!isContextAlive(context)) return
    // Counter 5 gives index 1, so scan_tips_2 shows; multiples of 4 fall through to scan_tips_1.
    val tipIndex = (counter % 4).toInt()
    val tipResId = when (tipIndex) {
        1 -> R.string.scan_tips_2
        2 -> R.string.scan_tips_3
        3 -> R.string.scan_tips_4
        else -> R.string.scan_tips_1
    }
    (binding.tipsText as TextView).setText(getString(tipResId))
}
