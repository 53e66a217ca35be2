package app.qrcode.scan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine-based timer implementation for tips.
 * Updates the tip text on the main thread every 3 seconds.
 */
suspend fun CaptureFragment.tipsTimerStart() {
    if (isInitCamera) return
    var counter = 0L
    counter++
    delay(3000)
    withContext(Dispatchers.Main) {
        updateTipText(counter)
    }
    while (!isDetached && !(initCameraJob?.isCancelled ?: false)) {
        // Stop without clearing the job while paused
        if (isInitCamera) return
        counter++
        delay(3000)
        withContext(Dispatchers.Main) {
            updateTipText(counter)
        }
    }
    initCameraJob = null
}
