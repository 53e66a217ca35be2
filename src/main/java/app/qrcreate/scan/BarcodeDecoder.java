/*
 * Decodes barcodes from an image file with ML Kit, retrying at smaller scales until one is found
 * or the scale reaches 50 percent. A scanner is built on first use and kept in a static field
 * shared by all calls. It is closed and cleared when a call ends in success or in final failure,
 * so the next call builds a fresh one. Results go through the listener, which must be a
 * MainThreadResultCallback because every report casts it; that class posts them to the main looper
 * through the handler held here.
 */
package app.qrcreate.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import app.qrscanner.camera.BarcodeListener;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BarcodeDecoder {
    public static ExecutorService executor;
    public static Handler mainHandler;
    public static BarcodeScanner scanner;

    static {
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Blocks the calling thread for up to three seconds per attempt. Starting at 100, attempts run
     * at 100, 90, 80, 70, 60 and 50 percent before no barcode is reported.
     */
    public static void scanImageWithRetry(String imagePath, int scalePercent, BarcodeListener listener) {
        Task<List<Barcode>> result;
        List<Barcode> str;
        Bitmap sourceBitmap;
        try {
            Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
            int originalWidth = originalBitmap.getWidth();
            int originalHeight = originalBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Both factors reduce to scalePercent / 100, so 80 gives 0.8 on each axis and keeps
            // the aspect ratio.
            float scale = (float) (((scalePercent * originalWidth) * 0.01d) / originalWidth);
            matrix.postScale(scale, (float) (((originalHeight * scalePercent) * 0.01d) / originalHeight));
            sourceBitmap =
                    Bitmap.createBitmap(
                            originalBitmap,
                            0,
                            0,
                            originalWidth,
                            originalHeight,
                            matrix,
                            true
                    );
        } catch (Throwable th) {
            ((MainThreadResultCallback) listener).onNoBarcodeDetected();
            // Any failure while loading or scaling, such as decodeFile returning null for an
            // unreadable file, reports no barcode and leaves the shared scanner open.
            return;
        }
        result = getScanner().process(sourceBitmap, 0);
        long startTime = System.currentTimeMillis();
        // Wait up to three seconds for the scan to finish
        while (!result.isComplete() && startTime + 3000 > System.currentTimeMillis()) {
        }
        if (result.isComplete()) {
            str = result.getResult();
        } else {
            // A scan still running after the wait counts as an empty result and goes on to the
            // retry.
            str = null;
        }
        if ((str != null) && (!str.isEmpty())) {
            ((MainThreadResultCallback) listener).onBarcodesDetected(str, null);
            getScanner().close();
            scanner = null;
            return;
        }
        // Retry with a smaller image until the scale drops to 50 percent
        if (scalePercent > 50) {
            scanImageWithRetry(imagePath, scalePercent - 10, listener);
        } else {
            getScanner().close();
            scanner = null;
            ((MainThreadResultCallback) listener).onNoBarcodeDetected();
        }
    }

    public static BarcodeScanner getScanner() {
        if (scanner == null) {
            // Requests a fixed set of twelve barcode format flags.
            scanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(256, 1, 2, 4, 32, 64, 8, 512, 1024, 2048, 4096, 16).build());
        }
        return scanner;
    }
}
