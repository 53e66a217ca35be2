/*
 * Drives the image scan end to end under Robolectric with native graphics. A QR code is drawn into
 * a PNG and handed to CropImageActivity as the gallery pick. The picture is then cropped, and the
 * crop's intent is run through QRCodeParseActivity until it starts the result screen.
 * ScanTestApplication supplies the result screen's class through ActivityClassProvider, so the
 * started component is plain Activity. The second test recreates the crop screen to check that the
 * picked picture and the crop box survive a configuration change.
 */
package app.android.qrscanner.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import app.android.crop.CropImageActivity
import app.android.qrscanner.R
import base.ActivityClassProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Stands in for MyApplication, which names the result screen to the image scan (IntentUtils). */
class ScanTestApplication : Application(), ActivityClassProvider {
    /**
     * Returns the class name the image scan starts for its result; the first test asserts this
     * exact name on the started intent.
     */
    override fun getActivityClassName(): String = Activity::class.java.name
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ScanTestApplication::class)
class ScanImageTest {

    /**
     * Writes a 400x400 white PNG with the 300x300 QR matrix drawn 50 pixels in from each edge,
     * leaving a white border around the code.
     */
    private fun qrPicture(file: File, text: String) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        // Only dark modules are painted; matrix cell (x, y) goes to pixel (x + 50, y + 50), so
        // cell (0, 0) lands at (50, 50) and cell (299, 299) at (349, 349).
        for (y in 0 until 300) for (x in 0 until 300) if (matrix.get(x, y)) bitmap.setPixel(x + 50, y + 50, Color.BLACK)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The picture button's crop screen takes a gallery picture with a QR code; its crop is decoded and the result screen is opened. */
    @Test
    fun galleryPictureWithQrCodeOpensTheResultScreen() {
        // Native BitmapFactory closes files through a FileDescriptor field: the test JVM must open java.io
        assumeTrue(Any::class.java.module.isOpen("java.io", javaClass.module))
        val crop = Robolectric.buildActivity(CropImageActivity::class.java).setup().get()
        val pick = shadowOf(crop).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(crop.cacheDir, "gallery.png").also { qrPicture(it, "hello image") }
        // Answers the crop screen's ACTION_GET_CONTENT request as a gallery would, with a file URI
        // pointing at the PNG.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(Looper.getMainLooper()).idle()
        crop.findViewById<android.view.View>(R.id.crop_done).performClick()

        // The crop reaches the decode screen through a plain start, not a start for a result; its
        // string extra is the cropped file's path, which the last assertions compare and check on
        // disk.
        val parseIntent = shadowOf(crop).nextStartedActivity
        val cropped = parseIntent.getStringExtra("")!!
        val parse = Robolectric.buildActivity(QRCodeParseActivity::class.java, parseIntent).setup().get()
        var result: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The decode's result arrives later than a single idle, so the loop idles the main looper
        // and polls up to 200 times, 25 ms apart (about 5 s), until a start with request code
        // 220401 appears.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            result = shadowOf(parse).nextStartedActivityForResult
            if (result?.requestCode == 220401) break
            Thread.sleep(25)
        }

        assertEquals(220401, result!!.requestCode)
        assertEquals(Activity::class.java.name, result!!.intent.component!!.className)
        // The hidden extra names are all "": the image path, put last, is the one that stays
        assertEquals(cropped, result!!.intent.getStringExtra(""))
        assertTrue(File(cropped).exists())
    }

    /** The crop screen turned after a picture was picked keeps the picture, draws its crop box as an outline and still crops. */
    @Test
    fun turnedCropScreenKeepsThePictureAndCrops() {
        val controller = Robolectric.buildActivity(CropImageActivity::class.java).setup()
        val pick = shadowOf(controller.get()).nextStartedActivityForResult
        val dark = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        val picture = File(controller.get().cacheDir, "dark.png")
        picture.outputStream().use { dark.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val turned = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // computeHandles gives the crop box in the crop view's coordinates; its centre is then
        // sampled from a software drawing of the whole view.
        val box = turned.activeOverlay!!.computeHandles()
        val shot = Bitmap.createBitmap(turned.cropView.width, turned.cropView.height, Bitmap.Config.ARGB_8888)
        turned.cropView.draw(Canvas(shot))
        // The picked picture is all black, so a black pixel at the box centre shows both that the
        // picture survived recreate and that the box is drawn as an outline rather than a filled
        // area.
        assertEquals(Color.BLACK, shot.getPixel(box.centerX().toInt(), box.centerY().toInt()))
        turned.findViewById<View>(R.id.crop_done).performClick()
        assertEquals(QRCodeParseActivity::class.java.name, shadowOf(turned).nextStartedActivity.component!!.className)
    }
}
