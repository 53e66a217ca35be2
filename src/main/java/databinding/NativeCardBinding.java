package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.ads.nativead.DefaultNativeAdView;

/**
 * Views of a native ad card. All fifteen fields are final and assigned once. No root is stored, so
 * there is no getRoot.
 */
public final class NativeCardBinding {

    @NonNull
    public final DefaultNativeAdView adView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView ctaText;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView adLabel;

    // rootView is accepted but not kept.
    public NativeCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DefaultNativeAdView adView,
            @NonNull ImageView iconImage,
            @NonNull ImageView logoImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull FrameLayout mediaContainer,
            @NonNull ImageView coverImage,
            @NonNull ImageView thumbImage,
            @NonNull TextView bodyText,
            @NonNull TextView ctaText,
            @NonNull LinearLayout actionLayout,
            @NonNull ScrollView scrollView,
            @NonNull ImageView closeImage,
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView adLabel
    ) {
        // Five ImageView and five TextView parameters share a type, so a swapped argument compiles
        // and binds the wrong view. Keep the call site's order matching this list.
        this.adView = adView;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.mediaContainer = mediaContainer;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.bodyText = bodyText;
        this.ctaText = ctaText;
        this.actionLayout = actionLayout;
        this.scrollView = scrollView;
        this.closeImage = closeImage;
        this.containerLayout = containerLayout;
        this.adLabel = adLabel;
    }
}
