/*
 * Follows the main screen's scan tab along both of its input routes. mainScreen serves the names,
 * grants the permission and builds AppFragmentActivity. The camera test wraps the tab's result
 * callback so it captures the decoded text and still passes it on, then feeds a QR frame through
 * feedQrFrame. The image test goes from the picture button through CropImageActivity and
 * QRCodeParseActivity to V2ScanResultActivity, building each screen from the intent the previous
 * one started.
 */
package app.android.qrscanner.ui

import app.android.qrscanner.feedQrFrame
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.android.crop.CropImageActivity
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.waitFor
import app.android.qrscanner.R
import app.android.qrscanner.ui.main.AppFragmentActivity
import callback.ScanCallbacks
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Serving names and granting the permission happen before setup(), because the activity's creation
 * runs inside setup().
 */
private fun mainScreen(): AppFragmentActivity {
    HiddenNames.serve()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
    return Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
}

/** From the main screen's scan tab: a camera frame's code reaches the main screen's result callback. */
@RunWith(RobolectricTestRunner::class)
class ScanTabCameraTest {
    @Test
    fun previewFrameReachesTheMainScreenButNoResultScreenOpens() {
        val main = mainScreen()
        val scan = main.getFirstFragment()!!
        var result: String? = null
        // Kotlin interface delegation forwards every other callback to the main screen's own
        // callback; only onResult is intercepted, and it records the text before forwarding it.
        scan.resultCallback = object : ScanCallbacks.ScanResultCallback by main.resultCallback {
            override fun onResult(scanned: String, barcode: String) { result = scanned; main.resultCallback.onResult(scanned, barcode) }
        }
        // The main screen checks the camera permission under a hidden name of its own, which the host can't
        // grant: it keeps the preview off. The test turns it on as the program does once that is granted.
        main.setFirstFragmentFlag(true)
        feedQrFrame(scan, "camera text")
        // Returns once the wrapped onResult has stored the decoded text.
        waitFor { result != null }

        assertEquals("camera text", result)
        // The main screen names the result screen by a hidden class name (Class.forName("")): nothing opens
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }
}

/** From the main screen's scan tab: the picture button, the crop, the decode, then the result screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTabImageTest {
    @Test
    fun pictureWithQrCodeOpensTheResultScreen() {
        val main = mainScreen()
        val pictureView = main.getFirstFragment()!!.binding.pictureView
        // Checks that the picture button got its image during setup before it is clicked.
        assertNotNull(pictureView.drawable)
        pictureView.performClick()
        val cropStart = shadowOf(main).nextStartedActivityForResult
        // The scan tab starts the crop screen for a result with request code 221215; the crop
        // screen is then built from that same intent.
        assertEquals(221215, cropStart.requestCode)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropStart.intent).setup().get()
        val pick = shadowOf(crop).nextStartedActivityForResult
        val matrix = QRCodeWriter().encode("image text", BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Draws the same picture as the image test: a 300x300 QR matrix offset by 50 pixels inside
        // a 400x400 white bitmap.
        for (y in 0 until 300) for (x in 0 until 300) if (matrix.get(x, y)) bitmap.setPixel(x + 50, y + 50, Color.BLACK)
        val picture = File(crop.cacheDir, "gallery.png").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(Looper.getMainLooper()).idle()
        crop.findViewById<View>(R.id.crop_done).performClick()
        val parse = Robolectric.buildActivity(QRCodeParseActivity::class.java, shadowOf(crop).nextStartedActivity).setup().get()
        var opened: Intent? = null
        // The crop's own start of the decode screen is still in the host's list of starts for a result
        waitFor { opened = shadowOf(parse).nextStartedActivityForResult?.takeIf { it.requestCode == 220401 }?.intent; opened != null }

        assertEquals(V2ScanResultActivity::class.java.name, opened!!.component!!.className)
        val screen = Robolectric.buildActivity(V2ScanResultActivity::class.java, opened).setup().get()
        // The result screen's content appears later, so the test waits for the container to become
        // visible before reading the text.
        waitFor { screen.binding.contentContainer.visibility == View.VISIBLE }
        // The content, type and image path go under one hidden extra name: the image path, put last, is shown
        assertEquals(opened!!.getStringExtra(""), screen.findViewById<TextView>(R.id.scan_result_text).text.toString())
    }
}
