package app.android.qrscanner.qrml.mlkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import layout.LayoutChangeListener;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview.
 *
 * <p>Supports scaling and mirroring of the graphics relative the preview properties. The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and optionally mirrored.
 *
 * <p>Associated {@link GraphicOverlay.OverlayDrawable}s are responsible for coordinate
 * system conversion, so that the developer can express overlays using the image coordinate system,
 * and not need to worry about converting to the graphic overlay view coordinate system.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
    }


    /** Base class for a custom graphics object to be rendered within the graphic overlay. */
    public abstract static class OverlayDrawable {
        public GraphicOverlay overlay;

        public OverlayDrawable(GraphicOverlay overlay) {
            this.overlay = overlay;
        }


        /** 子类的实际绘制 */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts the x coordinate from the image's coordinate system to the view coordinate
         * system.
         */
        public final float translateX(float x) {
            if (overlay.isFlipped) {
                return overlay.getWidth() - (x * overlay.scale - overlay.offsetX);
            } else {
                return x * overlay.scale - overlay.offsetX;
            }
        }


        /**
         * Adjusts the y coordinate from the image's coordinate system to the view coordinate
         * system.
         */
        public final float translateY(float y) {
            return y * overlay.scale - overlay.offsetY;
        }
    }


    public final Object lock = new Object();

    public int imageWidth;
    public int imageHeight;
    public final ArrayList<OverlayDrawable> graphics = new ArrayList<>();


    // Matrix for transforming from image coordinates to overlay view coordinates.
    public final Matrix transformationMatrix = new Matrix();
    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    public boolean isFlipped;
    public boolean needUpdateTransformation = true;


    public int getImageWidth() {
        return imageWidth;
    }


    public int getImageHeight() {
        return imageHeight;
    }


    /** Recomputes scale, offsets and the transformation matrix once the image size is known. */
    public final void updateTransformationIfNeeded() {
        if (needUpdateTransformation && imageWidth > 0 && imageHeight > 0) {
            final float viewRatio = (float) getWidth() / getHeight();
            final float imageRatio = (float) imageWidth / imageHeight;
            offsetX = 0;
            offsetY = 0;

            // viewRatio > imageRatio -> fill width, offset y
            if (viewRatio > imageRatio) {
                scale = (float) getWidth() / imageWidth;
                offsetY = (getWidth() / imageRatio - getHeight()) / 2f;
            } else {
                scale = (float) getHeight() / imageHeight;
                offsetX = (getHeight() * imageRatio - getWidth()) / 2f;
            }

            transformationMatrix.reset();
            transformationMatrix.setScale(scale, scale);
            transformationMatrix.postTranslate(-offsetX, -offsetY);

            if (isFlipped) {
                transformationMatrix.postScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
            }

            needUpdateTransformation = false;
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            updateTransformationIfNeeded();

            for (OverlayDrawable graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }


    /**
     * Sets the source image's width and height for translating while drawing to this view.
     *
     * Clients must invoke this method at least once and before drawing the first frames.
     *
     * @param width the width of the source image.
     * @param height the height of the source image.
     */
    public final void setImageSourceInfo(int width, int height) {
        synchronized (lock) {
            this.imageWidth = width;
            this.imageHeight = height;
            this.isFlipped = false;
            this.needUpdateTransformation = true;
        }
        postInvalidate();
    }


    /** Returns the number of graphics. */
    public int getCount() {
        synchronized (lock) {
            return graphics.size();
        }
    }

}
