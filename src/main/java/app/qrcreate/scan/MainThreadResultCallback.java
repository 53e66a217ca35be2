/*
 * Wraps a BarcodeListener and re-posts each callback onto the main looper through
 * BarcodeDecoder.mainHandler, so the delegate runs on the main thread even when a scan reports
 * from a worker thread.
 */
package app.qrcreate.scan;

import android.os.Handler;

import app.android.qrscanner.qrml.mlkit.GraphicOverlay;
import app.qrscanner.camera.BarcodeListener;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;
import java.util.Objects;

public final class MainThreadResultCallback implements BarcodeListener {
    public final BarcodeListener delegate;

    public MainThreadResultCallback(BarcodeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onBarcodesDetected(List<? extends Barcode> barcodes, GraphicOverlay overlay) {
        Handler mainHandler = BarcodeDecoder.mainHandler;
        BarcodeListener delegate = this.delegate;
        mainHandler.post(() -> delegate.onBarcodesDetected((List<Barcode>) barcodes, overlay));
    }

    @Override
    public final void onNoBarcodeDetected() {
        Handler mainHandler = BarcodeDecoder.mainHandler;
        BarcodeListener delegate = this.delegate;
        // Makes a null delegate fail here on the calling thread; in onBarcodesDetected a null
        // delegate would only fail later, inside the posted lambda.
        Objects.requireNonNull(delegate);
        mainHandler.post(delegate::onNoBarcodeDetected);
    }
}
