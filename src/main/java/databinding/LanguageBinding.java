/*
 * Gathers the language screen's views into final fields, so the screen can wire its buttons, list
 * and ad without looking up ids. The constructor only stores what it is given, and every argument
 * is marked non-null. The root stays private behind getRoot, which callers pass on as the content
 * view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.android.qrscanner.ads.nativead.LanguageNativeBannerAdView;

/** The language screen's views: ad banner, close and confirm buttons, language list, title bar and title. */
public final class LanguageBinding {
    /**
     * Private, so getRoot is the only way to reach it.
     */
    @NonNull private final ConstraintLayout root;
    @NonNull public final LanguageNativeBannerAdView adView;
    @NonNull public final ImageView closeButton;
    @NonNull public final ImageView confirmButton;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ConstraintLayout titleBar;
    @NonNull public final TextView titleText;

    public LanguageBinding(@NonNull ConstraintLayout root, @NonNull LanguageNativeBannerAdView adView,
            @NonNull ImageView closeButton, @NonNull ImageView confirmButton, @NonNull RecyclerView recyclerView,
            @NonNull ConstraintLayout titleBar, @NonNull TextView titleText) {
        this.root = root;
        this.adView = adView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
