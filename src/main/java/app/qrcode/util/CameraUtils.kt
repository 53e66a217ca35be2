/*
 * True if CameraConfig already holds a camera, otherwise if the device reports at least one
 * camera.
 */
package app.qrcode.util

import android.hardware.Camera
import app.startup.CameraConfig

/** Whether the scan screen has a camera: one is open already, or the device has one to open. */
object CameraUtils {
    fun isCameraOpen(): Boolean = CameraConfig.instance?.camera != null || Camera.getNumberOfCameras() > 0
}
