/*
 * Copies a view's drawing cache into a standalone bitmap. The callback variant also runs a
 * radius-23 blur on a new background thread before reporting back.
 */
package app.android.qrscanner.widget.vpgallery.utils;

import android.graphics.Bitmap;
import android.view.View;

import Utils.StringDecoder;

import java.io.Serializable;

public class VPViewShotUtils implements Serializable {

    public interface SnapshotCallback {
        void onSuccess();

        void onError();
    }

    public static Bitmap viewSnapshot(View v) throws Exception {
        v.setDrawingCacheEnabled(true);
        // The cache is copied before it is disabled because disabling the drawing cache releases
        // it. A null cache makes createBitmap throw, and that exception propagates to the caller.
        final Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static void viewSnapshotAndBlur(final View v, final SnapshotCallback callback) {
        try {
            // A null or detached view returns without calling either callback.
            if (v == null) {
                return;
            }
            if (!v.isAttachedToWindow()) {
                return;
            }
            v.setDrawingCacheEnabled(true);
            final Bitmap image = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            if (image == null) {
                if (callback != null) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    callback.onError();
                }
                return;
            }
            // onSuccess runs on this worker thread, not the UI thread. It is called whether or not
            // VPBlurUtils managed to blur.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VPBlurUtils.blur(v.getContext(), 23, image);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }).start();
        } catch (Exception e) {
            if (callback != null) {
                String message = e.getMessage();
                callback.onError();
            }
        }
    }
}
