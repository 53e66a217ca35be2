/*
 * Handles the camera provider result: null stops scanning and clears the fragment's provider,
 * otherwise the provider is stored and then bound.
 */
package app.qrscanner.camera

import androidx.camera.lifecycle.ProcessCameraProvider

class CameraBindingCallback( val fragment:CameraFragment) : (ProcessCameraProvider?) -> Unit {

    override fun invoke(provider: ProcessCameraProvider?) {
        if (provider == null) {
            fragment.stopScanning()
            fragment.cameraProvider = null
        } else {
            fragment.cameraProvider = provider
            fragment.bindCamera(provider)
        }
    }
}
