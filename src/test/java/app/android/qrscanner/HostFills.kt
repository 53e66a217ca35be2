/*
 * Stands in for hardware and ad fills in tests. One helper drives the scan fragment's camera with
 * a synthetic frame, and the other builds a native ad with fixed texts.
 */
package app.android.qrscanner

import android.hardware.Camera
import android.view.SurfaceView
import app.qrcode.scan.CaptureFragment
import app.startup.CameraConfig
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Shadows.shadowOf

/** Opens the scan fragment's camera preview and hands the camera's preview callback one frame holding [text] as a QR code. */
fun feedQrFrame(fragment: CaptureFragment, text: String) {
    val surface = fragment.binding.root.getChildAt(0) as SurfaceView
    // Firing surfaceCreated makes the fragment open its camera, and waitFor then polls until the
    // camera and the handler thread both exist.
    shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
    var camera: Camera? = null
    waitFor { camera = CameraConfig.instance?.camera; camera != null && fragment.handlerThread != null }
    val size = camera!!.parameters.previewSize
    // A YUV 4:2:0 frame holds width*height luma bytes plus half as many chroma bytes, so 640x480
    // gives 460800 bytes. The value 255 makes the frame white.
    val frame = ByteArray(size.width * size.height * 3 / 2) { 255.toByte() }
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height)
    // Dark modules set luma to 0 in the first plane only. The code is size.height on each side and
    // sits at the start of each row.
    for (y in 0 until matrix.height) for (x in 0 until matrix.width) if (matrix.get(x, y)) frame[y * size.width + x] = 0
    shadowOf(camera).invokePreviewCallback(frame)
}

/** A native ad as a fill would bring it (the ad stand-in fills no slot). */
fun filledNativeAd(): NativeAd = object : NativeAd() {
    override fun getHeadline() = "Ad"
    override fun getBody() = "Body"
    override fun getCallToAction() = "Open"
    override fun getStarRating(): Double? = null
    override fun getIcon(): Image? = null
    override fun getMediaContent(): MediaContent? = null
    override fun destroy() {}
}
