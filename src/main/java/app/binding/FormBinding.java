/*
 * Groups a form layout's root, title text, text input and an included button binding as final
 * fields, plus an int recording which layout variant produced it.
 */
package app.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c2.IncludeBinding;

public final class FormBinding {
    /**
     * The variant comes from the caller rather than being fixed, so one class can serve several
     * layouts that share these children.
     */
    public FormBinding(ConstraintLayout root, TextView titleText, EditText inputField, IncludeBinding buttonBinding, int variant) {
        this.variant = variant;
        this.root = root;
        this.titleText = titleText;
        this.inputField = inputField;
        this.buttonBinding = buttonBinding;
    }

    // Tells which layout this binding was built from.
    public final int variant;
    public final ConstraintLayout root;
    public final TextView titleText;
    public final EditText inputField;
    public final IncludeBinding buttonBinding;
}
