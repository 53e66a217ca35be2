/*
 * Opens the editor with a URL as its content and picks a colour. It then decodes the preview with
 * ZXing to prove the styled code still reads back. Last, it saves and checks that the editor
 * finishes and sends exactly one broadcast to its own package.
 */
package app.android.qrcreate.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import app.android.qrscanner.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.Preconditions

/** The code's colour and logo editor: the styled preview reads back as the code's content; saving hands the choice back. */
@RunWith(RobolectricTestRunner::class)
class QREditActivityTest {

    /**
     * Copies the bitmap's ARGB pixels row by row into one array for ZXing's luminance source.
     * decode throws NotFoundException when it finds no code, which fails the test.
     */
    private fun read(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun theStyledCodeReadsBackAndTheChoiceIsSentBack() {
        // The extras' names are hidden (all empty), so the editor can read one value: the code's content
        val intent = Intent(RuntimeEnvironment.getApplication(), QREditActivity::class.java)
            .putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), "https://example.org/edit")
        val editor = Robolectric.buildActivity(QREditActivity::class.java, intent).setup().get()

        // Clicks child index 2 of the colours row, so the preview is read after a colour choice
        // rather than as first drawn.
        editor.findViewById<LinearLayout>(R.id.qr_edit_colors).getChildAt(2).performClick()
        val preview = (editor.preview.imageView.drawable as BitmapDrawable).bitmap
        assertEquals("https://example.org/edit", read(preview))

        editor.findViewById<android.view.View>(R.id.qr_edit_save).performClick()
        assertTrue(editor.isFinishing)
        // single() fails unless exactly one broadcast was sent.
        val sent = shadowOf(editor.application).broadcastIntents.single()
        assertEquals(editor.packageName, sent.`package`)
    }
}
