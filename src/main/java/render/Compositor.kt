/*
 * construct encodes the content with ZXing at the configured size with a one-module margin, then
 * lays down the background, blended with the picture if one is given. It then sets the dark-module
 * pixels and draws the logo last, on top. computeRects is separate and gives the rectangles a
 * caller needs to place a code inside a picture.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.decode.config.QrScanConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Draws a styled QR code: the modules and background in the spec's colours, a picture under it, the logo in its middle. */
internal object Compositor {

    fun construct(config: QrScanConfig, picture: Bitmap?): Bitmap {
        val size = config.dimension
        // The bitmap takes the matrix's size, which ZXing makes larger than dimension when the
        // content needs more modules than fit.
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to config.correction, EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(config.content, BarcodeFormat.QR_CODE, size, size, hints)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Every pixel starts as the background colour, which is what stays under light modules
        // when no picture is given.
        val pixels = IntArray(matrix.width * matrix.height) { config.viewOptions.secondarySize }
        if (picture != null) {
            canvas.drawColor(config.viewOptions.secondarySize)
            // The picture is drawn at alpha 96 of 255, about 38%, so it tints the background
            // rather than covering it; alpha goes back to full before the logo is drawn.
            paint.alpha = 96
            canvas.drawBitmap(picture, null, Rect(0, 0, bitmap.width, bitmap.height), paint)
            paint.alpha = 255
            // Reads the blended result back, so the module pass overwrites only dark modules and
            // the picture stays under the light ones.
            bitmap.getPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        }
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix.get(x, y)) pixels[y * matrix.width + x] = config.viewOptions.primarySize
            }
        }
        // setPixels replaces everything drawn so far, which is why the picture was read back into
        // pixels first.
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        val logo = config.scanSettings?.background
        // A recycled bitmap cannot be drawn, so it is skipped as if there were no logo.
        if (logo != null && !logo.isRecycled) {
            // The logo is a square one fifth of the width, centred; for example, a 500-pixel code
            // gets a 100-pixel square at 200,200.
            val side = bitmap.width / 5
            val left = (bitmap.width - side) / 2
            val top = (bitmap.height - side) / 2
            canvas.drawBitmap(logo, null, Rect(left, top, left + side, top + side), paint)
        }
        return bitmap
    }

    /** The picture's whole frame and, inside it, where the code goes: the picked rectangle, or the middle. */
    fun computeRects(picture: Bitmap, size: Int, rect: Rect?): Array<Rect> {
        val whole = Rect(0, 0, picture.width, picture.height)
        // The default square is as large as size but never larger than the picture's shorter side.
        // For example, an 800x600 picture with size 700 gives side 600, from 100,0 to 700,600.
        val side = minOf(size, picture.width, picture.height)
        // A given rect is used as it is, without being clamped to the picture.
        val target = rect ?: Rect((picture.width - side) / 2, (picture.height - side) / 2, (picture.width + side) / 2, (picture.height + side) / 2)
        return arrayOf(whole, target)
    }
}
