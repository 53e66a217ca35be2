/*
 * Bundles the views of a labelled divider layout with a nested toolbar.ToolbarBinding and an int
 * variant that records which constructor built it. The two constructors differ in arity: passing a
 * trailing int selects the first, and leaving it out selects the second, which fixes variant to 2.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DividerBinding {

    /**
     * Holds either the caller-supplied value or 2; nothing checks its range, and it is the only
     * field that records which constructor ran.
     */
    public final int variant;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final toolbar.ToolbarBinding callback;

    public DividerBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView labelText,
            @NonNull View dividerView,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull toolbar.ToolbarBinding callback,
            int variant
    ) {
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.labelText = labelText;
        this.dividerView = dividerView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.callback = callback;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return containerLayout;
    }

    /**
     * Takes narrower widget types, EditText for dividerView and topDivider and ImageView for
     * bottomDivider, and stores them in plain View fields, so code reading them back must cast to
     * use EditText or ImageView methods; dividerView also comes before labelText here, unlike the
     * other constructor.
     */
    public DividerBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull EditText dividerView,
            @NonNull TextView labelText,
            @NonNull EditText topDivider,
            @NonNull ImageView bottomDivider,
            @NonNull toolbar.ToolbarBinding callback
    ) {
        this.variant = 2;
        this.containerLayout = containerLayout;
        this.dividerView = dividerView;
        this.labelText = labelText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.callback = callback;
    }
}
