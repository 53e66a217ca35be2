/*
 * Sets a single flag on the overlay whenever its layout changes and does nothing else in the
 * callback.
 */
package layout;

import android.view.View;

import app.android.qrscanner.qrml.mlkit.GraphicOverlay;

/** Marks the overlay's image-to-view transformation for recomputing when the overlay is laid out anew. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final GraphicOverlay overlay;
    public final int kind;

    public LayoutChangeListener(GraphicOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // No bounds are compared, so the flag is set even when only the position changed or
        // nothing changed at all.
        overlay.needUpdateTransformation = true;
    }
}
