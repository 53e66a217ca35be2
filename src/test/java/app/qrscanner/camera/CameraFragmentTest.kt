/*
 * Tests CameraFragment against a back camera simulated through Robolectric's camera2 shadows.
 * QrFrame supplies an ImageProxy that holds a JPEG of a QR code. addBackCamera registers camera
 * "0" with the CameraManager shadow. openCameraTab then attaches the fragment and waits until it
 * holds a camera handle; the camera is registered before the fragment is attached, so it already
 * exists when CameraX binds. The local waitFor returns quietly on timeout, so each test's own
 * assertions report what did not happen.
 */
package app.qrscanner.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Size
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import app.qrscanner.graphic.BarcodeGraphic
import com.google.mlkit.vision.barcode.common.Barcode
import com.tencent.mmkv.MMKV
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/** A camera frame as CameraX's analyzer receives it: a JPEG image of a QR code. */
private class QrFrame(text: String) : ImageProxy {
    /**
     * Worked example: the 300 by 300 matrix is drawn at offset 50 on a 400 by 400 white bitmap,
     * which leaves a 50-pixel quiet zone on every side.
     */
    private val jpeg: ByteArray = run {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        for (y in 0 until 300) for (x in 0 until 300) if (matrix.get(x, y)) bitmap.setPixel(x + 50, y + 50, Color.BLACK)
        // The JPEG is encoded once, at construction, at quality 95, so every plane buffer wraps
        // the same bytes.
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    }
    override fun close() {}
    override fun getCropRect() = Rect(0, 0, 400, 400)
    override fun setCropRect(rect: Rect?) {}
    override fun getFormat() = ImageFormat.JPEG
    override fun getWidth() = 400
    override fun getHeight() = 400
    /**
     * A single plane carries the whole compressed JPEG.
     */
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        // wrap makes a new buffer at position 0 on each call, so every reader starts at the first
        // byte.
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
    })
    override fun getImageInfo(): ImageInfo = object : ImageInfo {
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = 0L
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
    @androidx.camera.core.ExperimentalGetImage
    override fun getImage() = null
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraFragmentTest {

    /**
     * Each of up to 200 rounds advances the main looper by 50 ms and sleeps 10 ms of real time,
     * and the method returns without failing if the condition never holds. An exception thrown by
     * a task on the looper propagates out of idleFor, and so out of waitFor, which the first test
     * relies on.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /** The device's back camera, on Robolectric's camera2 shadows, for CameraX to bind to. */
    private fun addBackCamera() {
        // The characteristics start empty and are filled in through their shadow before the camera
        // is registered.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            // Output formats by their internal numbers: YUV_420_888, PRIVATE, JPEG (BLOB)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480)).addOutputSize(0x22, Size(640, 480))
                .addOutputSize(0x21, Size(640, 480)).build())
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
    }

    /** J1b: a frame with a QR code goes from the camera tab's analyzer through the ML Kit processor to the found code's
     *  graphic, which stops at its hidden (empty) colour: Color.parseColor("") throws before the listener hears of it. */
    /** The camera tab on a bound back camera; the camera permission's name is hidden (empty): grant that one. */
    private fun openCameraTab(fragment: CameraFragment): CameraFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        HiddenNames.serve()
        RuntimeEnvironment.getApplication().let { MMKV.initialize(it, it.filesDir.absolutePath, null, null) }
        addBackCamera()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists before the wait for
        // the camera handle starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.cameraHandle != null }
        return fragment
    }

    @Test
    fun analysedFrameWithQrCodeStopsAtTheGraphicsHiddenColour() {
        val fragment = CameraFragment()
        var found: List<Barcode>? = null
        fragment.sensorListener = object : BarcodeListener {
            override fun onBarcodesDetected(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay?) { found = barcodes }
            override fun onNoBarcodeDetected() {}
        }
        openCameraTab(fragment)

        // The frame goes straight into the fragment's zoomPresenter rather than through a bound
        // analyzer, and it is drawn onto the fragment's own overlay.
        fragment.zoomPresenter!!.processImageProxy(QrFrame("https://example.org/v2"), fragment.binding.graphicOverlay)
        // assertThrows catches the exception as it surfaces from the looper inside waitFor.
        val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { waitFor { found != null } }

        // A BarcodeGraphic frame in the stack shows that the failure happened while the found code
        // was being drawn.
        assertTrue(stop.stackTrace.any { it.className == BarcodeGraphic::class.java.name })
        // The overlay's image width equals QrFrame's width of 400, so the processor had passed on
        // the frame size before the failure.
        assertEquals(400, fragment.binding.graphicOverlay.imageWidth)
        assertNull(found)
    }

    /** The torch, zoom and batch buttons drive the bound camera and the batch mode. */
    @Test
    fun torchZoomAndBatchButtons() {
        val binding = openCameraTab(CameraFragment()).binding
        binding.zoomMax.performClick()
        assertEquals(binding.zoomSeekBar.max, binding.zoomSeekBar.progress)
        binding.lightCl.performClick()
        binding.batchCl.performClick()
        // Light and batch act as toggles whose state shows in isSelected.
        assertTrue(binding.lightCl.isSelected && binding.batchCl.isSelected)
        binding.zoomMin.performClick()
        assertEquals(0, binding.zoomSeekBar.progress)
    }

    /** Removing the camera tab while its activity lives on leaves nothing observing the camera provider. */
    @Test
    fun aRemovedCameraTabNoLongerObservesTheCameraProvider() {
        val fragment = openCameraTab(CameraFragment())
        // ViewModelProvider(fragment) scopes the model to this fragment, so this is the same
        // provider instance the fragment observes.
        val provider = ViewModelProvider(fragment)[CameraProviderViewModel::class.java].cameraProvider
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(provider.hasObservers())
    }
}
