/*
 * Handles a successful ML Kit barcode task for one camera frame by updating latency statistics,
 * rebuilding the overlay graphics and passing any detected barcodes to the listener. The stats
 * object must also be a BarcodeScanProcessor, because its listener is read through a cast. Both
 * start times must come from SystemClock.elapsedRealtime, since latencies are measured against it.
 */
package app.qrcreate.scan;

import android.graphics.Bitmap;
import android.os.SystemClock;

import app.android.qrscanner.qrml.mlkit.BitmapOverlay;
import app.android.qrscanner.qrml.mlkit.GraphicOverlay;
import app.android.qrscanner.qrml.mlkit.ScanStatsTracker;
import util.Preconditions;
import app.qrscanner.camera.BarcodeListener;
import app.qrscanner.graphic.BarcodeGraphic;
import app.qrscanner.graphic.BarcodeScanProcessor;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import Utils.StringDecoder;

import java.util.List;

public final class ScanSuccessListener implements OnSuccessListener {
    public final long startMillis;
    public final long bitmapStartMillis;
    public final ScanStatsTracker stats;
    public final GraphicOverlay overlay;
    public final Bitmap bitmap;

    public ScanSuccessListener(long startMillis, long bitmapStartMillis, ScanStatsTracker stats, GraphicOverlay overlay, Bitmap bitmap) {
        this.startMillis = startMillis;
        this.bitmapStartMillis = bitmapStartMillis;
        this.stats = stats;
        this.overlay = overlay;
        this.bitmap = bitmap;
    }

    @Override
    public final void onSuccess(Object result) {
        long startMillis = this.startMillis;
        long bitmapStartMillis = this.bitmapStartMillis;
        ScanStatsTracker stats = this.stats;
        GraphicOverlay overlay = this.overlay;
        Bitmap bitmap = this.bitmap;
        Preconditions.check(stats, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.check(overlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long now = SystemClock.elapsedRealtime();
        // Latency from the frame start: a frame started at 1000 and finished at 1040 gives 40 ms.
        // bitmapLatency is the same measure taken from bitmapStartMillis.
        long latency = now - startMillis;
        long bitmapLatency = now - bitmapStartMillis;
        // Report and reset the statistics every 500 frames
        if (stats.batchCount >= 500) {
            stats.report();
        }
        // The batch check runs before these increments, so the frame that triggers a report is
        // counted after it.
        ++stats.batchCount;
        ++stats.totalCount;
        stats.maxLatency = Math.max(latency, stats.maxLatency);
        stats.minLatency = Math.min(latency, stats.minLatency);
        stats.maxBitmapLatency = Math.max(bitmapLatency, stats.maxBitmapLatency);
        stats.minBitmapLatency = Math.min(bitmapLatency, stats.minBitmapLatency);
        // Every change to overlay.graphics is made while holding overlay.lock; the old graphics
        // are cleared and a redraw is requested before new ones are added.
        synchronized (overlay.lock) {
            overlay.graphics.clear();
        }
        overlay.postInvalidate();
        // When a bitmap was supplied, it is added to the list before any barcode graphic.
        if (bitmap != null) {
            BitmapOverlay imageGraphic = new BitmapOverlay(overlay, bitmap);
            synchronized (overlay.lock) {
                overlay.graphics.add(imageGraphic);
            }
        }
        BarcodeScanProcessor barcodeScanProcessor = (BarcodeScanProcessor) stats;
        List barcodes = (List) result;
        Preconditions.check(barcodes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // An empty result leaves only the optional bitmap and never calls the listener; a null
        // listener is skipped.
        if (!barcodes.isEmpty()) {
            int i = 0;
            for (int size = barcodes.size(); i < size; ++i) {
                Barcode it = (Barcode) barcodes.get(i);
                BarcodeGraphic barcodeGraphic = new BarcodeGraphic(overlay, it);
                synchronized (overlay.lock) {
                    overlay.graphics.add(barcodeGraphic);
                }
            }
            BarcodeListener barcodeListener = barcodeScanProcessor.listener;
            if (barcodeListener != null) {
                barcodeListener.onBarcodesDetected(barcodes, overlay);
            }
        }
        // Requests a second redraw so the newly added graphics appear.
        overlay.postInvalidate();
    }
}
