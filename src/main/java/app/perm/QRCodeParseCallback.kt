/*
 * Adapts a two-string result callback to QRCodeParseActivity.handleParsedResult, adding the
 * activity and the code string given at construction.
 */
package app.perm

import app.android.qrscanner.ui.QRCodeParseActivity

class QRCodeParseCallback(
    private val activity: QRCodeParseActivity,
    private val code: String
) : (String, String) -> Unit {

    override fun invoke(content: String, barcodeName: String) {
        QRCodeParseActivity.handleParsedResult(activity, content, barcodeName, code)
    }
}
