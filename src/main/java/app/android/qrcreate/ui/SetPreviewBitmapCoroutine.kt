/*
 * Shows a generated bitmap in the editor's QR code preview; run touches views, so call it on the
 * main thread.
 */
package app.android.qrcreate.ui

import android.graphics.Bitmap
import app.android.qrscanner.common.widget.QRCodeView

class SetPreviewBitmapCoroutine(private val activity: QREditActivity, private val bitmap: Bitmap) {
    fun run() {
        val it: QREditActivity = activity
        (it.binding.qrCodeView as QRCodeView).imageView.setImageBitmap(bitmap)
    }
}
