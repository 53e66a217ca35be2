/*
 * Groups a layout's root, title text, input field, a ScrollView and an included content binding,
 * with a caller-supplied variant recording which layout produced it.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c2.IncludeBinding;

public final class ScannerBinding {
    /**
     * The variant is not fixed here, so each caller must pass the value for the layout it
     * inflated.
     */
    public ScannerBinding(ConstraintLayout root, TextView titleText, EditText inputField, ScrollView scrollView, IncludeBinding contentBinding, int variant) {
        this.variant = variant;
        this.root = root;
        this.titleText = titleText;
        this.inputField = inputField;
        this.scrollView = scrollView;
        this.contentBinding = contentBinding;
    }

    /**
     * Every variant value, including ones other than 0 and 1, returns the same root field.
     */
    public final ConstraintLayout getRoot() {
        switch(this.variant) {
            case 0:
            default:
                return this.root;
            case 1:
                return this.root;
        }
    }

    // Tells which layout this binding was built from.
    public final int variant;
    public final ConstraintLayout root;
    public final TextView titleText;
    public final EditText inputField;
    public final ScrollView scrollView;
    public final IncludeBinding contentBinding;
}
