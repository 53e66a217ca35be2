/*
 * Copies a bitmap's ARGB pixels into an array and wraps them as a zxing luminance source.
 */
package app.decoding

import android.graphics.Bitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.RGBLuminanceSource

/** A zxing luminance source over a bitmap's pixels. */
fun BitmapLuminanceSource(bitmap: Bitmap): LuminanceSource {
    // The array holds one int per pixel, so a 1000x800 bitmap needs 800,000 ints. A stride equal
    // to the width packs the rows back to back.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
}
