/*
 * The first read of cameraProvider asks CameraX for the provider. It returns LiveData at once, and
 * that LiveData gets the provider when the future completes, so observers must wait for a value.
 */
package app.qrscanner.camera

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Hands the camera tab CameraX's process camera provider once it is ready. */
class CameraProviderViewModel(application: Application) : AndroidViewModel(application) {
    private val providerData = MutableLiveData<ProcessCameraProvider>()

    val cameraProvider: LiveData<ProcessCameraProvider>
        get() {
            // While no provider is set, each read asks again, and that includes reads after a
            // failed attempt.
            if (providerData.value == null) {
                val future = ProcessCameraProvider.getInstance(getApplication())
                // The listener runs on the main executor, which MutableLiveData's value setter
                // requires.
                future.addListener({
                    try {
                        providerData.value = future.get()
                    } catch (e: Exception) {
                        // No camera could be reached: the tab stays without one
                    }
                }, ContextCompat.getMainExecutor(getApplication()))
            }
            return providerData
        }
}
