/*
 * Decodes a barcode from an image file on disk. It reads only the image bounds to pick a
 * downsampling factor, decodes the smaller bitmap, then runs a multi-format reader over it. Each
 * outcome goes to one of two callbacks on the main dispatcher: an image that cannot be decoded and
 * any reader failure end in onNotFound, while success passes the text and format name to
 * onDecoded.
 */
package app.decoding

import android.graphics.BitmapFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.common.HybridBinarizer
import Utils.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Hashtable
import java.util.Vector
import kotlin.math.max

internal suspend fun analyzeBitmap(
    path: String,
    onNotFound: () -> Unit,
    onDecoded: (String, String) -> Unit,
) {
    val bitmapOptions = BitmapFactory.Options()
    // This first pass fills only outWidth and outHeight and allocates no pixels.
    bitmapOptions.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, bitmapOptions)
    val screenWidth = 200.0f
    val oriWidth = bitmapOptions.outWidth.toFloat()
    val oriHeight = bitmapOptions.outHeight.toFloat()
    // Shrinks the longer side to about 200 px: a 1000x800 image gives 5, and any image under 400
    // px on its longer side gives 0 or 1, both ending as 1.
    bitmapOptions.inSampleSize = (max(oriHeight, oriWidth) / screenWidth).toInt().let {
        if (it <= 0) 1 else it
    }
    bitmapOptions.inJustDecodeBounds = false
    val bMap = BitmapFactory.decodeFile(path, bitmapOptions)
    if (bMap == null) {
        withContext(Dispatchers.Main) {
            onNotFound()
        }
        return
    }
    val multiFormatReader = MultiFormatReader()
    val hints = Hashtable<DecodeHintType, Any>(2)
    // scan everything
    var decodeFormats: MutableList<BarcodeFormat> = Vector()
    if (decodeFormats.isEmpty()) {
        decodeFormats = Vector()
        decodeFormats.addAll(DecodeFormats.PRODUCT_FORMATS)
        decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS)
        decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS)
        decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS)
    }
    hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
    hints[DecodeHintType.CHARACTER_SET] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    multiFormatReader.setHints(hints)
    val bitmapLuminanceSource = BitmapLuminanceSource(bMap)
    var baseBinarizer = HybridBinarizer(bitmapLuminanceSource)
    // Any Throwable, including the reader's not-found exception, is reported as no barcode.
    val result = try {
        multiFormatReader.decodeWithState(BinaryBitmap(baseBinarizer))
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            onNotFound()
        }
        return
    }
    withContext(Dispatchers.Main) {
        val rawResult = result.text
        onDecoded(rawResult, result.barcodeFormat.name)
    }
}
