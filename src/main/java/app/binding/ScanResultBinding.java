/*
 * Holds the scan result screen's views in public final fields that the constructor sets once. The
 * screen and its callbacks read them directly off the binding. The constructor takes the root
 * first, then the fifteen views.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.ads.nativead.ResultNativeBannerAdView;

/** The scan result screen's views (layout 0x7f0c003a), named as V2ScanResultActivity and its callbacks use them. */
public final class ScanResultBinding {
    /**
     * Arguments are positional and several share a type: six ConstraintLayouts, three ImageViews
     * and three TextViews. Two swapped arguments of the same type would still compile but bind the
     * wrong views, so call sites must keep this order.
     */
    public ScanResultBinding(ConstraintLayout root, ResultNativeBannerAdView nativeAdView, ImageView backButton, ConstraintLayout favoriteButton, ConstraintLayout copyButton, TextView typeLabel, ConstraintLayout openButton, TextView hintText, FrameLayout contentContainer, ImageView iconView, ImageView loadingView, LinearLayout actionsLayout, ScrollView emptyView, ConstraintLayout shareButton, ConstraintLayout titleBar, TextView titleView) {
        this.nativeAdView = nativeAdView;
        this.backButton = backButton;
        this.favoriteButton = favoriteButton;
        this.copyButton = copyButton;
        this.typeLabel = typeLabel;
        this.openButton = openButton;
        this.hintText = hintText;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.actionsLayout = actionsLayout;
        this.emptyView = emptyView;
        this.shareButton = shareButton;
        this.titleBar = titleBar;
        this.titleView = titleView;
    }

    public final ResultNativeBannerAdView nativeAdView;
    public final ImageView backButton;
    public final ConstraintLayout favoriteButton;
    public final ConstraintLayout copyButton;
    public final TextView typeLabel;
    public final ConstraintLayout openButton;
    public final TextView hintText;
    public final FrameLayout contentContainer;
    public final ImageView iconView;
    public final ImageView loadingView;
    public final LinearLayout actionsLayout;
    /**
     * emptyView is a ScrollView, so its content can scroll when it is taller than the space given.
     */
    public final ScrollView emptyView;
    public final ConstraintLayout shareButton;
    public final ConstraintLayout titleBar;
    public final TextView titleView;
}
