/*
 * Binds a list screen's root ConstraintLayout, a LinearLayout, a TextView and a RecyclerView,
 * either from views the caller supplies or by inflating a layout itself. The two constructors take
 * the same four types in different orders and set variant to 1 or 0, so the path that built a
 * binding stays visible afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.android.qrscanner.R;

public final class ListBinding {

    // Set by the constructor that was used: 1 or 0.
    public final int variant;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView listView;

    public ListBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull LinearLayout headerLayout,
            @NonNull TextView emptyText,
            @NonNull RecyclerView listView
    ) {
        this.variant = 1;
        this.containerLayout = containerLayout;
        this.headerLayout = headerLayout;
        this.emptyText = emptyText;
        this.listView = listView;
    }

    public ListBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull RecyclerView listView,
            @NonNull LinearLayout headerLayout,
            @NonNull TextView emptyText
    ) {
        this.variant = 0;
        this.containerLayout = containerLayout;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.emptyText = emptyText;
    }

    /** Inflates the lists' layout (list_container) and binds its views, as the created-codes list does by hand. */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // LayoutInflater returns parent itself when parent is non-null and attachToParent is true,
        // so this cast only works if parent is a ConstraintLayout in that case, and the ids below
        // are then searched from parent.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.list_container, parent, attachToParent);
        // The RecyclerView-first argument order matches the second constructor, so bindings made
        // here always get variant 0; each findViewById result is cast with no null check, so an id
        // absent from the layout leaves null in that field.
        return new ListBinding(root, (RecyclerView) root.findViewById(R.id.listView), (LinearLayout) root.findViewById(R.id.emptyView), (TextView) root.findViewById(R.id.progressText));
    }
}
