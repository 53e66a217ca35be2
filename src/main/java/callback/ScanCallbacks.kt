/*
 * Only the nested interface has methods; implement ScanCallbacks.ScanResultCallback to receive
 * both outcomes.
 */
package callback

/** What the scan tab reports to the main screen: a code (content, zxing format name), or none. */
interface ScanCallbacks {
    interface ScanResultCallback {
        fun onResult(scanned: String, barcode: String)

        fun onCancel()
    }
}
