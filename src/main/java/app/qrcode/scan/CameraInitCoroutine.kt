package app.qrcode.scan

import android.view.SurfaceHolder
import app.camera.CameraConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine-based camera initialization for the CaptureFragment.
 * Opens the camera, then sets up the preview on the main thread.
 */
suspend fun CaptureFragment.initCamera(holder: SurfaceHolder) {
    pauseJob?.join()

    try {
        CameraConfig.cameraManager.openCamera(holder)

        val camera = CameraConfig.cameraManager.camera
    } catch (ioe: Throwable) {
        if (!isActivityAlive(activity)) return

        sensorListener?.onError(ioe)
        return
    }

    withContext(Dispatchers.Main) {
        setupPreview()
    }
    decodeJob = null
}
