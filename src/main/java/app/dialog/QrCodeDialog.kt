/*
 * A plain Dialog that shows a Bitmap, supplied at construction, in the QRCodeView of its layout.
 * The bitmap is set on the view's imageView in onCreate, which the platform runs the first time
 * the dialog is shown.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import app.android.qrscanner.R
import app.android.qrscanner.common.widget.QRCodeView

class QrCodeDialog(context: Context, val bitmap: Bitmap) : Dialog(context, R.style.Dialog) {

    var qrCodeView: QRCodeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_qrcode_show)

        this.qrCodeView = findViewById(R.id.dialog_qrcode_show_code)

        // If the layout has no such view, or the view has no imageView, nothing is displayed.
        this.qrCodeView?.imageView?.setImageBitmap(bitmap)
    }

    override fun show() {
        super.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
