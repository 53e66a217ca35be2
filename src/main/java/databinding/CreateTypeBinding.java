/*
 * Holds the create menu's views in public final fields that the constructor sets once and nothing
 * reassigns. Callers reach the ad card, the type grid, the title and the bar through these fields.
 * getRoot returns the same layout as the public root field, and variant carries whatever int the
 * builder of the binding passes in.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.android.qrscanner.ads.nativead.DefaultNativeBannerAdView;

/**
 * The create menu (layout create_type): the banner ad in its card, the grid of code types, the title and the bar.
 */
public final class CreateTypeBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final DefaultNativeBannerAdView nativeAdView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View toolbar;

    /**
     * A plain int rather than a view, so it is the one field without a non-null mark, and any
     * value is accepted.
     */
    public final int variant;

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    public CreateTypeBinding(@NonNull ConstraintLayout root, @NonNull DefaultNativeBannerAdView nativeAdView,
            @NonNull CardView cardView, @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleView, @NonNull View toolbar, int variant) {
        this.root = root;
        this.nativeAdView = nativeAdView;
        this.cardView = cardView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.variant = variant;
    }
}
