/*
 * Waits half a second, then restarts scanning only if the activity is still usable and its
 * viewMode is 0.
 */
package app.qrscanner.camera

import app.android.qrscanner.common.ui.BaseFragmentActivity

class AnalyzeSuccessCoroutine(private val fragment: CameraFragment) {

    suspend fun run() {
        kotlinx.coroutines.delay(500L)                                   // 0x1F4 ms

        // The activity may be gone once the delay ends.
        if(!fragment.isActivityUsable(fragment.activity)) return
        val main = fragment.activity as BaseFragmentActivity
                if (main.viewMode == 0) {
                    fragment.startScanning()
                }
        return
    }

}
