/*
 * One instance, reached through the static instance field, owns one Camera. openCamera must come
 * first and startPreview next; only after that does requestPreviewFrame deliver frames.
 * CameraSettings.flag records whether the preview runs, so startPreview and close each act once
 * per cycle. Every method locks the instance, so these steps never interleave.
 */
package app.startup;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

import app.qrcode.result.ScanResultHandler;

/**
 * The scan screen's camera (android.hardware.Camera): opens it on the preview surface, starts the
 * preview, hands one preview frame at a time to the decode handler, and closes it.
 */
public final class CameraConfig {
    public static CameraConfig instance;
    public static int scanTop;
    public static int scanWidth;
    public static int scanHeight;

    public final Context context;
    public Camera camera;
    public ScanResultHandler.ScanResultCallback resultCallback;

    public CameraConfig(Context context) {
        this.context = context;
    }

    /**
     * Reuses a camera that is already open and only rebinds it to the new surface holder.
     * Camera.open returns null when the device has no back-facing camera, and that null becomes an
     * IOException.
     */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException();
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized void startPreview() {
        if (camera != null && !CameraSettings.flag) {
            camera.startPreview();
            CameraSettings.flag = true;
        }
    }

    /** Asks the camera for one preview frame; it reaches {@code handler} as message {@code what}. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // With no camera or no running preview, nothing is requested and no message follows.
        if (camera != null && CameraSettings.flag) {
            // One-shot: each request yields at most one frame. It is sent as what, with arg1 the
            // width, arg2 the height and obj the frame bytes, which matches what DecodeThread's
            // worker reads.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    public synchronized void close() {
        if (camera != null && CameraSettings.flag) {
            // Clearing the pending callback first means no frame is sent after the preview stops.
            // The Camera stays in camera for the next openCamera to reuse.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            CameraSettings.flag = false;
        }
    }
}
