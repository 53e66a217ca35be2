/*
 * Keeps the row's root, icon and label, passed in by the caller, in final fields. There is no
 * inflate or getRoot, so callers read root directly.
 */
package c2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A list row's views (layout date_quick_access_list_item): icon and label. */
public final class IncludeBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView icon;
    @NonNull public final TextView label;

    public IncludeBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }
}
