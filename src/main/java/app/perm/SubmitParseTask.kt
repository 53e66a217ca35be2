package app.perm

import app.android.qrscanner.ui.QRCodeParseActivity
import app.qrcreate.scan.BarcodeDecoder
import tasks.DispatchRunnable

class SubmitParseTask(private val parseText: String?, private val parseActivity: QRCodeParseActivity)  : () -> Unit {
    override fun invoke() {
        val listener = BarcodeResultCallback(parseActivity, parseText)
        BarcodeDecoder.executor.submit(DispatchRunnable(parseText, listener, 11))
    }
}
