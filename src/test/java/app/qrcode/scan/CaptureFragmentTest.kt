package app.qrcode.scan

import android.media.MediaPlayer
import android.os.Looper
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import callback.ScanCallbacks
import app.startup.CameraConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.feedQrFrame
import app.android.qrscanner.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CaptureFragmentTest {

    /** A camera preview frame that holds a QR code is decoded and handed to the main screen's callback. */
    @Test
    fun previewFrameWithQrCodeReachesTheResultCallback() {
        // The fragment checks the camera permission under its hidden (empty) name: grant that one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        HiddenNames.serve()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The beep's sound file is closed through a FileDescriptor field that JDK 17 keeps closed to Robolectric
        val fragment = CaptureFragment().apply { beepManager = MediaPlayer() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var result: Pair<String, String>? = null
        fragment.resultCallback = object : ScanCallbacks.ScanResultCallback {
            override fun onResult(scanned: String, barcode: String) { result = scanned to barcode }
            override fun onCancel() {}
        }
        shadowOf(Looper.getMainLooper()).idle()
        feedQrFrame(fragment, "https://example.org/a")
        waitFor { result != null }

        assertEquals("https://example.org/a" to "QR_CODE", result)
    }

    /** A camera that could not be opened is opened when the scan tab starts again. */
    @Test
    @Config(shadows = [BusyCamera::class])
    fun aCameraThatFailedToOpenOpensOnTheNextStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        HiddenNames.serve()
        CameraConfig.instance = null
        BusyCamera.opens = 0
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = CaptureFragment().apply { beepManager = MediaPlayer() }
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val surface = fragment.binding.root.getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        waitFor { BusyCamera.opens == 1 }

        screen.pause().resume()
        waitFor { CameraConfig.instance?.camera != null }
    }
}
