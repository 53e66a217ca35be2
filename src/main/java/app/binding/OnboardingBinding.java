/*
 * Holds the views of one of two onboarding layouts under a shared set of field names; each
 * constructor stores its arguments and fixes variant to 0 or 1. Several fields are typed as plain
 * View because the two layouts supply different widget classes for the same name, so code that
 * needs the concrete type must check variant before casting.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public final class OnboardingBinding {
    /**
     * Variant 0: animationView and overlayView are RelativeLayouts, contentView is a ViewPager2
     * and footerView is a plain View.
     */
    public OnboardingBinding(ConstraintLayout root, ConstraintLayout container, ImageView imageLeft, ImageView imageRight, RelativeLayout animationView, RelativeLayout overlayView, TextView titleText, ViewPager2 contentView, View footerView) {
        this.variant = 0;
        this.root = root;
        this.container = container;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.animationView = animationView;
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.contentView = contentView;
        this.footerView = footerView;
    }

    /**
     * Variant 1: animationView is a LottieAnimationView, and overlayView, contentView and
     * footerView are TextViews; casting them as in variant 0 would throw ClassCastException.
     */
    public OnboardingBinding(ConstraintLayout root, LottieAnimationView animationView, TextView titleText, TextView overlayView, ImageView imageLeft, TextView contentView, TextView footerView, ConstraintLayout container, ImageView imageRight) {
        this.variant = 1;
        this.root = root;
        this.animationView = animationView;
        this.titleText = titleText;
        this.overlayView = overlayView;
        this.imageLeft = imageLeft;
        this.contentView = contentView;
        this.footerView = footerView;
        this.container = container;
        this.imageRight = imageRight;
    }

    // Tells which of the two layouts this binding was built from.
    public final int variant;
    public final ConstraintLayout root;
    public final View animationView;
    public final TextView titleText;
    public final ConstraintLayout container;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final View overlayView;
    public final View contentView;
    public final View footerView;
}
