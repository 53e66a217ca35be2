/*
 * Two name lists sort results into one-dimensional and two-dimensional kinds. FormatLookup turns
 * an ML Kit format constant into the same zxing enum name, so results from either decoder compare
 * against one set of strings.
 */
package app.qrcreate.scan

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat

/** Barcode format names as the scan results carry them (zxing `BarcodeFormat` names). */
object BarcodeFormats {
    /** The one-dimensional (product) formats: their results get the product card. */
    val barcodeTypes = listOf(
        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.CODABAR,
        BarcodeFormat.ITF
    ).map { it.name }

    /** The two-dimensional formats: their content is read for its type (link, Wi-Fi, contact, ...). */
    val extraFormats = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417).map { it.name }

    object FormatLookup {
        /**
         * resolver is FormatLookup itself, so FormatLookup.resolver.formatName and
         * FormatLookup.formatName are the same call.
         */
        val resolver = FormatLookup

        /** The zxing format name of an ML Kit barcode format. */
        fun formatName(format: Int): String = when (format) {
            Barcode.FORMAT_CODE_128 -> BarcodeFormat.CODE_128
            Barcode.FORMAT_CODE_39 -> BarcodeFormat.CODE_39
            Barcode.FORMAT_CODE_93 -> BarcodeFormat.CODE_93
            Barcode.FORMAT_CODABAR -> BarcodeFormat.CODABAR
            Barcode.FORMAT_DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
            Barcode.FORMAT_EAN_13 -> BarcodeFormat.EAN_13
            Barcode.FORMAT_EAN_8 -> BarcodeFormat.EAN_8
            Barcode.FORMAT_ITF -> BarcodeFormat.ITF
            Barcode.FORMAT_UPC_A -> BarcodeFormat.UPC_A
            Barcode.FORMAT_UPC_E -> BarcodeFormat.UPC_E
            Barcode.FORMAT_PDF417 -> BarcodeFormat.PDF_417
            Barcode.FORMAT_AZTEC -> BarcodeFormat.AZTEC
            else -> BarcodeFormat.QR_CODE
        }.name
    }
}
