/*
 * Draws one bitmap on a GraphicOverlay canvas, mapping image coordinates to view coordinates
 * through the overlay's shared transformationMatrix, which onDraw refreshes before drawing.
 */
package app.android.qrscanner.qrml.mlkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapOverlay extends GraphicOverlay.OverlayDrawable {

    public final Bitmap bitmap;


    public BitmapOverlay(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }


    @Override
    public final void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, overlay.transformationMatrix, null);
    }
}
