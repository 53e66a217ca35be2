/*
 * Groups zxing formats into four lists: retail product codes, other one-dimensional codes, QR and
 * Data Matrix.
 */
package app.decoding

import com.google.zxing.BarcodeFormat

/** The format groups the image decoder asks zxing for. */
object DecodeFormats {
    /**
     * RSS_14 and RSS_EXPANDED are counted with the product codes, not in the one-dimensional list.
     */
    val PRODUCT_FORMATS = listOf(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED)
    val ONE_D_FORMATS = listOf(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR)
    val QR_CODE_FORMATS = listOf(BarcodeFormat.QR_CODE)
    val DATA_MATRIX_FORMATS = listOf(BarcodeFormat.DATA_MATRIX)
}
