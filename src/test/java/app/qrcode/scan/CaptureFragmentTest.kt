package app.qrcode.scan

import android.hardware.Camera
import android.media.MediaPlayer
import android.os.Looper
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import app.startup.CameraConfig
import callback.ScanCallbacks
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import app.android.qrscanner.HiddenNames
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaptureFragmentTest {

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /** J1: a camera preview frame that holds a QR code is decoded and handed to the main screen's callback. */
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
        val surface = fragment.binding.root.getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }

        var camera: Camera? = null
        waitFor { camera = CameraConfig.instance?.camera; camera != null && fragment.handlerThread != null }
        val size = camera!!.parameters.previewSize
        val frame = ByteArray(size.width * size.height * 3 / 2) { 255.toByte() }
        val matrix = QRCodeWriter().encode("https://example.org/a", BarcodeFormat.QR_CODE, size.height, size.height)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix.get(x, y)) frame[y * size.width + x] = 0
        }
        shadowOf(camera).invokePreviewCallback(frame)
        waitFor { result != null }

        assertEquals("https://example.org/a" to "QR_CODE", result)
    }
}
