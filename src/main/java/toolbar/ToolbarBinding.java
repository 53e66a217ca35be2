/*
 * bind looks up the back button, the title and the action button inside the given view and builds
 * the binding only when all three are found; the view itself must be a ConstraintLayout and
 * becomes the root. Each alias field holds the same object as its counterpart, so background is
 * root, navButton is backButton, and titleText and titleView are title.
 */
package toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.R;
import views.ViewFinder;

/**
 * The binding of the shared title bar (layout toolbar): back button, title and action button.
 * The screens' bindings read its views under several names, which all stand for the same views.
 */
public final class ToolbarBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout background;
    /**
     * Always 0, because the constructor never sets it.
     */
    public final int state = 0;
    public final ImageView backButton;
    public final ImageView navButton;
    public final TextView title;
    public final TextView titleText;
    public final TextView titleView;
    public final ImageView actionButton;
    public final ImageView actualNew;

    private ToolbarBinding(ConstraintLayout root, ImageView backButton, TextView title, ImageView actionButton) {
        this.root = root;
        this.background = root;
        this.backButton = backButton;
        this.navButton = backButton;
        this.title = title;
        this.titleText = title;
        this.titleView = title;
        this.actionButton = actionButton;
        this.actualNew = actionButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ToolbarBinding bind(View view) {
        // id is updated before each lookup, so the exception names the first view that was
        // missing; for example, a missing title reports toolbar_title.
        int id = R.id.toolbar_back;
        ImageView back = (ImageView) ViewFinder.findChildViewById(view, id);
        if (back != null) {
            id = R.id.toolbar_title;
            TextView title = (TextView) ViewFinder.findChildViewById(view, id);
            if (title != null) {
                id = R.id.toolbar_action;
                ImageView action = (ImageView) ViewFinder.findChildViewById(view, id);
                if (action != null) {
                    // If the root is some other kind of view, this cast throws ClassCastException
                    // rather than the NullPointerException below.
                    return new ToolbarBinding((ConstraintLayout) view, back, title, action);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
