// Stand-in for ML Kit vision Detector: the common base of the detectors (here only BarcodeScanner).
package com.google.mlkit.vision.interfaces;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;

public interface Detector<DetectionResultT> extends Closeable {
    Task<DetectionResultT> process(Bitmap bitmap, int rotationDegrees);
}
