/*
 * Describes one keyframe of a Lottie animation: a start and end value between two frames of a
 * composition, eased by one interpolator or by separate x and y interpolators. Start and end
 * progress map those frames onto the composition's 0 to 1 timeline and are computed lazily, with
 * Float.MIN_VALUE marking a value not yet computed. A keyframe without a composition spans the
 * whole 0 to 1 range, and one without any interpolator counts as static.
 */
package app.qrscanner.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final LottieComposition composition;
    public final float startFrame;
    public Float endFrame;
    public final T startValue;
    public T endValue;
    public float cachedStartValue;
    public float cachedEndValue;
    public int cachedStartFrame;
    public int cachedEndFrame;
    public float startProgress;
    public float endProgress;
    public PointF startPoint;
    public PointF endPoint;

    // Sentinel values mark the caches as not yet computed
    {
        this.cachedStartValue = -3.9876458E6f;
        this.cachedEndValue = -3.9876458E6f;
        this.cachedStartFrame = 784923401;
        this.cachedEndFrame = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
    }

    /**
     * Uses a single interpolator for both axes; endFrame may be null, in which case the keyframe
     * runs to progress 1.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Uses separate x and y interpolators, casts the values to T unchecked and leaves endFrame
     * null, so end progress is 1.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a keyframe holding one value and no composition, so its progress range is always 0 to
     * 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * End progress is start progress plus the keyframe's length as a fraction of the composition.
     * With a composition from frame 0 to 100, startFrame 25 and endFrame 50 give 0.25 + 25 / 100 =
     * 0.5.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1f;
        } else if (this.endProgress == Float.MIN_VALUE) {
            Float endFrame = this.endFrame;
            if (endFrame == null) {
                this.endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float frameDiff = endFrame - this.startFrame;
                LottieComposition composition = this.composition;
                float compositionDuration = composition.getEndFrame() - composition.getStartFrame();
                this.endProgress = startProgress + (frameDiff / compositionDuration);
            }
        }
        return this.endProgress;
    }

    /**
     * Start progress is the offset of startFrame from the composition start, divided by the
     * composition length, so frame 25 of a 0 to 100 composition gives 0.25. The value is cached
     * after the first call, so later changes to the composition's frames are not picked up.
     */
    public final float getStartProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 0f;
        } else if (this.startProgress == Float.MIN_VALUE) {
            float frameDiff = this.startFrame - composition.getStartFrame();
            LottieComposition composition2 = this.composition;
            this.startProgress = frameDiff / (composition2.getEndFrame() - composition2.getStartFrame());
        }
        return this.startProgress;
    }

    /**
     * A keyframe built from a single value is always static.
     */
    public final boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    /**
     * Prints the values, the frames and the single interpolator, but not the x and y
     * interpolators.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Keyframe{startValue=");
        sb.append((Object) this.startValue);
        sb.append(", endValue=");
        sb.append((Object) this.endValue);
        sb.append(", startFrame=");
        sb.append(this.startFrame);
        sb.append(", endFrame=");
        sb.append((Object) this.endFrame);
        sb.append(", interpolator=");
        sb.append((Object) this.interpolator);
        sb.append('}');
        return sb.toString();
    }
}
