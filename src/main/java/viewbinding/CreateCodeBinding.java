/*
 * Holds the views of the edited code's result screen as final, non-null fields, so callers reach
 * each view without a lookup. The constructor only stores the nine references it is given and
 * never inflates or searches, so whatever builds the binding must pass views taken from one
 * inflated layout. getRoot hands back the root ConstraintLayout as a plain View, the form an
 * activity passes to setContentView.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.ads.nativead.DefaultNativeAdView;

/**
 * The edited code's result screen (layout activity_qr_result): the ad, the title, the code's picture, the save and
 * share buttons, the title bar with its back button, and the loading image.
 */
public final class CreateCodeBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final DefaultNativeAdView adView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView resultImage;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView shareButton;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView loadingImage;

    /**
     * Takes the views in the same order as the fields; several share a type, so swapping two
     * arguments of one type still compiles and binds the wrong view.
     */
    public CreateCodeBinding(@NonNull ConstraintLayout root, @NonNull DefaultNativeAdView adView, @NonNull TextView titleText,
            @NonNull ImageView resultImage, @NonNull TextView saveButton, @NonNull TextView shareButton,
            @NonNull ConstraintLayout titleBar, @NonNull ImageView backButton, @NonNull ImageView loadingImage) {
        this.root = root;
        this.adView = adView;
        this.titleText = titleText;
        this.resultImage = resultImage;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.titleBar = titleBar;
        this.backButton = backButton;
        this.loadingImage = loadingImage;
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
