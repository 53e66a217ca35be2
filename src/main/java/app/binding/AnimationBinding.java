/*
 * Holds final references to the child views of one animation layout: a Lottie animation view, a
 * title text, an overlay view, two frame containers and four plain views, so callers reach each
 * child directly without repeated lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationBinding {
    /**
     * Each argument is stored in the field of the same name with no checks, so a null argument
     * stays null; every stored field is final, so the set of views is fixed for the object's life.
     */
    public AnimationBinding(ConstraintLayout layout, LottieAnimationView animationView, TextView titleText, View overlayView, FrameLayout frameOne, FrameLayout frameTwo, View viewOne, View viewTwo, View viewThree, View viewFour) {
        this.animationView = animationView;
        this.titleText = titleText;
        this.overlayView = overlayView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
    }

    public final LottieAnimationView animationView;
    public final TextView titleText;
    public final View overlayView;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final View viewOne;
    public final View viewTwo;
    public final View viewThree;
    public final View viewFour;
}
