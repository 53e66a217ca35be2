/*
 * A fun interface, so a Kotlin lambda can serve as the callback.
 */
package app.qrcode.result

/** Hands a decoded preview frame's text and zxing format name (null text: nothing decoded) to the scan screen. */
object ScanResultHandler {
    fun interface ScanResultCallback {
        fun scanResult(result: String?, format: String?)
    }
}
