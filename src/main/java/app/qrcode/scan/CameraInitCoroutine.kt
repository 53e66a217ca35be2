package app.qrcode.scan

import android.view.SurfaceHolder
import app.startup.CameraConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine-based camera initialization for the CaptureFragment.
 * Opens the camera, then sets up the preview on the main thread.
 */
suspend fun CaptureFragment.initCamera(holder: SurfaceHolder) {
    stopScanJob?.join()

    try {
        CameraConfig.instance!!.openCamera(holder)
    } catch (ioe: Throwable) {
        decodeJob = null
        if (!isActivityAlive(activity)) return

        errorCallback?.onError(ioe)
        return
    }

    withContext(Dispatchers.Main) {
        setupPreview()
    }
    decodeJob = null
}
