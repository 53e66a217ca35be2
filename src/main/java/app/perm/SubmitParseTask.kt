/*
 * Starts a barcode scan of parseText on BarcodeDecoder's executor. Results pass through
 * MainThreadResultCallback to a BarcodeResultCallback for parseActivity.
 */
package app.perm

import app.android.qrscanner.ui.QRCodeParseActivity
import app.qrcreate.scan.BarcodeDecoder
import app.qrcreate.scan.MainThreadResultCallback

class SubmitParseTask(private val parseText: String?, private val parseActivity: QRCodeParseActivity)  : () -> Unit {
    override fun invoke() {
        val listener = BarcodeResultCallback(parseActivity, parseText)
        // invoke only submits the task, so it returns before the scan finishes.
        BarcodeDecoder.executor.submit { BarcodeDecoder.scanImageWithRetry(parseText, 100, MainThreadResultCallback(listener)) }
    }
}
