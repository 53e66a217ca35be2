/*
 * Holds a list screen's root layout, a RecyclerView and an empty-state layout with its text, built
 * by one of two constructors that differ only in parameter order.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    /**
     * This parameter order sets variant 1 and the one below sets variant 0, so callers choose the
     * variant by the constructor they call, and the RecyclerView's position tells them apart.
     */
    public ListBinding(ConstraintLayout rootLayout, LinearLayout emptyLayout, TextView emptyText, RecyclerView recyclerView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    public ListBinding(ConstraintLayout rootLayout, RecyclerView recyclerView, LinearLayout emptyLayout, TextView emptyText) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }

    // Tells which of the two layouts this binding was built from.
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
}
