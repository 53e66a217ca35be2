/*
 * Stores twenty view references from one scan-result layout in final fields, so other code can
 * reach them without id lookups. The constructor receives twenty-one views and drops the root, so
 * there is no getRoot. containerLayout and bottomLayout are separate ConstraintLayout parameters
 * and need not be the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.ads.nativead.DefaultNativeAdView;
import app.android.qrscanner.common.widget.QRCodeView;
import app.android.qrscanner.common.widget.hightlight.HighLightLayout;

public final class ScanResultBinding {

    @NonNull
    public final DefaultNativeAdView adView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView shareImage;

    /**
     * Held as the app's HighLightLayout type, so its own methods can be called without a cast.
     */
    @NonNull
    public final HighLightLayout highlightLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView contentText;

    /**
     * Held as QRCodeView rather than a generic View, so its specific methods need no cast.
     */
    @NonNull
    public final QRCodeView qrCodeView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView menuImage;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView flashImage;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final ImageView copyImage;

    /**
     * The only field typed as plain View, so nothing beyond View methods is available on it
     * without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView actionText;

    /**
     * A LinearLayout, not a Button; click listeners attach through the View API it inherits.
     */
    @NonNull
    public final LinearLayout flipButton;

    // rootView is accepted but not kept.
    public ScanResultBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DefaultNativeAdView adView,
            @NonNull ImageView iconImage,
            @NonNull ImageView shareImage,
            @NonNull HighLightLayout highlightLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView contentText,
            @NonNull QRCodeView qrCodeView,
            @NonNull ImageView backImage,
            @NonNull ConstraintLayout containerLayout,
            @NonNull ImageView closeImage,
            @NonNull ImageView menuImage,
            @NonNull TextView hintText,
            @NonNull ImageView flashImage,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView resultText,
            @NonNull ImageView copyImage,
            @NonNull View divider,
            @NonNull TextView actionText,
            @NonNull LinearLayout flipButton
    ) {
        // Assignments follow parameter order, minus rootView. Swapping two arguments of the same
        // type at the call site, such as two of the many ImageViews, still compiles but wires the
        // wrong views, so the caller's order must match the layout.
        this.adView = adView;
        this.iconImage = iconImage;
        this.shareImage = shareImage;
        this.highlightLayout = highlightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentText = contentText;
        this.qrCodeView = qrCodeView;
        this.backImage = backImage;
        this.containerLayout = containerLayout;
        this.closeImage = closeImage;
        this.menuImage = menuImage;
        this.hintText = hintText;
        this.flashImage = flashImage;
        this.bottomLayout = bottomLayout;
        this.resultText = resultText;
        this.copyImage = copyImage;
        this.divider = divider;
        this.actionText = actionText;
        this.flipButton = flipButton;
    }
}
