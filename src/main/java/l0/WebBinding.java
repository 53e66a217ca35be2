/*
 * Bundles the web page screen's views into public final fields that the constructor sets once,
 * each marked non-null. The title bar comes as a nested ToolbarBinding, so its title and back
 * arrow are reached through toolbar. The page's own back and forward buttons are separate
 * ImageViews here. There is no getRoot, so callers read root directly.
 */
package l0;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import toolbar.ToolbarBinding;

/** The web page screen's views (layout activity_web): title bar, back/forward/refresh buttons, page. */
public final class WebBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ToolbarBinding toolbar;
    @NonNull public final ImageView backButton;
    @NonNull public final ImageView forwardButton;
    @NonNull public final LinearLayout buttonBar;
    @NonNull public final ImageView refreshButton;
    @NonNull public final WebView webView;

    public WebBinding(@NonNull ConstraintLayout root, @NonNull ToolbarBinding toolbar, @NonNull ImageView backButton,
            @NonNull ImageView forwardButton, @NonNull LinearLayout buttonBar, @NonNull ImageView refreshButton,
            @NonNull WebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.buttonBar = buttonBar;
        this.refreshButton = refreshButton;
        this.webView = webView;
    }
}
