/*
 * Callbacks for barcode analysis results: detected barcodes with an optional overlay, or no
 * detection.
 */
package app.qrscanner.camera

import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import com.google.mlkit.vision.barcode.common.Barcode

interface BarcodeListener {
    fun onBarcodesDetected(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay?)
    fun onNoBarcodeDetected()
}
