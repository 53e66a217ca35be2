/*
 * Holds a text-editing screen's root, label, EditText, ScrollView and nested
 * toolbar.ToolbarBinding, plus a variant chosen by the caller. The single constructor stores
 * these, and getRoot returns containerLayout.
 */
package databinding;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextEditBinding {

    public final int variant;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final toolbar.ToolbarBinding callback;

    @NonNull
    public final ConstraintLayout getRoot() {
        return containerLayout;
    }

    public TextEditBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView labelText,
            @NonNull EditText inputEdit,
            @NonNull ScrollView scrollView,
            @NonNull toolbar.ToolbarBinding callback,
            int variant
    ) {
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.labelText = labelText;
        this.inputEdit = inputEdit;
        this.scrollView = scrollView;
        this.callback = callback;
    }
}
