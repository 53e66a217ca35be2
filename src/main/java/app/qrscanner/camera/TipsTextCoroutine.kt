/*
 * Updates the tips text with one of four scan tips picked from the shared counter, skipping
 * detached fragments or unusable contexts.
 */
package app.qrscanner.camera

import app.android.qrscanner.qrml.R
import kotlin.jvm.internal.Ref

class TipsTextCoroutine(
    private val fragment: CameraFragment,
    private val times: Ref.LongRef) {
    suspend operator fun invoke() {
        if (fragment.isDetached) return

        // E.g. counter 5: 5 % 4 = 1 selects scan_tips_2.
        val textRes = when (times.element % 4L) {
            1L -> R.string.scan_tips_2
            2L -> R.string.scan_tips_3
            3L -> R.string.scan_tips_4
            else -> R.string.scan_tips_1
        }

        if(!fragment.isContextUsable(fragment.context)) return
        fragment.binding.tipsText.text = fragment.getString(textRes)
    }
}
