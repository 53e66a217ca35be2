/*
 * Pairs an ML Kit barcode scanner client, made at construction, with the ScanStatsTracker base.
 * The listener is exposed to Java callers as a plain field.
 */
package app.qrscanner.graphic

import android.content.Context

import app.android.qrscanner.qrml.mlkit.ScanStatsTracker
import app.qrscanner.camera.BarcodeListener

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeScanProcessor(context: Context, @JvmField val listener: BarcodeListener) : ScanStatsTracker<List<Barcode>>(context) {
    private val scanner: BarcodeScanner = BarcodeScanning.getClient()

    /**
     * Sets the stop flags first, then cancels pending work and the task. The scanner is closed
     * last, after all cancellation.
     */
    fun requestStop() {
        stopState.stopRequested.set(true)
        stopped = true
        cancelPending()
        pendingTask.cancel()
        scanner.close()
    }

}
