/*
 * Feeds CameraX frames to an ML Kit barcode client and keeps the counters and latency bounds that
 * the success listener and report share. Each frame is sized for the overlay, turned into a bitmap
 * and passed to the detector along with both timestamps, this tracker and the overlay. stop sets a
 * volatile flag that is checked at the top of every frame, then cancels the pending token.
 */
package app.android.qrscanner.qrml.mlkit

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.camera.core.ImageProxy
import app.qrcreate.scan.ScanSuccessListener
import app.storage.MmkvFlags
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean

/** Runs the barcode detector on camera frames and keeps its latency figures (ML Kit's processor base). */
open class ScanStatsTracker<T>(context: Context) {

    class StopState {
        val stopRequested = AtomicBoolean()
    }

    val stopState = StopState()
    @Volatile var stopped = false
    var pendingTask = CancellationTokenSource()
    private val detector = BarcodeScanning.getClient()

    @JvmField var batchCount = 0
    @JvmField var totalCount = 0
    @JvmField var maxLatency = 0L
    @JvmField var minLatency = Long.MAX_VALUE
    @JvmField var maxBitmapLatency = 0L
    @JvmField var minBitmapLatency = Long.MAX_VALUE

    /** One frame of the analysis: the detector's result goes to ScanSuccessListener, then the frame is closed. */
    fun processImageProxy(image: ImageProxy, overlay: GraphicOverlay) {
        // A stopped tracker still closes the frame, because CameraX holds back the next frame
        // until the current one is closed.
        if (stopped) {
            image.close()
            return
        }
        val start = SystemClock.elapsedRealtime()
        val rotation = image.imageInfo.rotationDegrees
        // At 90 or 270 degrees the overlay gets the sides swapped: a 640x480 frame at 90 is
        // reported as 480 wide and 640 high.
        if (rotation == 0 || rotation == 180) overlay.setImageSourceInfo(image.width, image.height)
        else overlay.setImageSourceInfo(image.height, image.width)
        val bitmap = image.toBitmap()
        // The frame is closed in the complete listener, which also runs on failure, so a failed
        // detection still releases it.
        detector.process(InputImage.fromBitmap(bitmap, rotation))
            .addOnSuccessListener(ScanSuccessListener(start, SystemClock.elapsedRealtime(), this, overlay, null))
            .addOnCompleteListener { image.close() }
    }

    fun report() {
        Log.d(ScanStatsTracker::class.java.simpleName, "$batchCount frames, latency $minLatency..$maxLatency ms")
        // Only the batch figures reset; totalCount and the bitmap latency bounds carry on across
        // reports.
        batchCount = 0
        maxLatency = 0L
        minLatency = Long.MAX_VALUE
    }

    fun cancelPending() {
        pendingTask.cancel()
        // A fresh source replaces the cancelled one so that tokens handed out later are not
        // already cancelled.
        pendingTask = CancellationTokenSource()
    }

    fun stop() {
        stopped = true
        cancelPending()
    }

    companion object {
        /** Whether a found code beeps: the settings' beep flag. */
        fun isEnabled(): Boolean = MmkvFlags.Instance.hasFlag()
    }
}
