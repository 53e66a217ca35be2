// Stand-in for ML Kit BarcodeScanner: finds barcodes in an image (the stand-in reads them with zxing).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.List;

public interface BarcodeScanner extends Detector<List<Barcode>> {
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
