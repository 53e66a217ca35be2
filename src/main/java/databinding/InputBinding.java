/*
 * Holds a labelled text input's root layout, label, EditText and nested toolbar.ToolbarBinding,
 * plus an int variant chosen by the caller. The single constructor stores these references without
 * lookup or validation.
 */
package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputBinding {

    public final int variant;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final toolbar.ToolbarBinding callback;

    /**
     * There is no getRoot in this class, so the root is reached through containerLayout.
     */
    public InputBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView labelText,
            @NonNull EditText inputEdit,
            @NonNull toolbar.ToolbarBinding callback,
            int variant
    ) {
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.labelText = labelText;
        this.inputEdit = inputEdit;
        this.callback = callback;
    }
}
