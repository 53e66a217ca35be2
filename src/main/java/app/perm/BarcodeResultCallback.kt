/*
 * Turns the outcome of a barcode scan into a call to QRCodeParseActivity.handleParsedResult. When
 * barcodes are found, it passes the first one's raw value, its resolved format name and parseText.
 * When none are found, it first deletes the file at the parseText path, if that file exists, and
 * then reports nulls.
 */
package app.perm

import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import app.android.qrscanner.ui.QRCodeParseActivity
import app.qrcreate.scan.BarcodeFormats
import app.qrscanner.camera.BarcodeListener
import com.google.mlkit.vision.barcode.common.Barcode
import java.io.File

class BarcodeResultCallback(private val parseActivity: QRCodeParseActivity, private val parseText: String?)  : BarcodeListener{
    override fun onBarcodesDetected(barcodes: List<Barcode>, overlay: GraphicOverlay?) {
        // Only the first barcode in the list is used, and any others are ignored.
        val barcode = barcodes[0]
        val value = barcode.rawValue
        // A barcode without a raw value returns here without calling handleParsedResult, so the
        // activity gets no result at all in this case.
        if (value == null) {
            return
        }
        val format = BarcodeFormats.FormatLookup.resolver.formatName(barcodes[0].format)
        QRCodeParseActivity.handleParsedResult(parseActivity, value, format, parseText)
    }
    override fun onNoBarcodeDetected() {
        if (!parseText.isNullOrBlank()) {
            // Any failure while deleting the file is swallowed, so the null result below is still
            // reported.
            try {
                val file = File(parseText)
                if (file.exists()) {
                    file.delete()
                }
            } catch (_: Throwable) {
            }
        }
        QRCodeParseActivity.handleParsedResult(parseActivity, null, null, null)
    }
}
