/*
 * Holds one form layout's root, title, input field, footer layout and footer text under shared
 * names across several variants. The radio constructor fixes variant 2 and stores two radio
 * buttons and a RadioGroup, while the other constructor stores a RecyclerView, a second EditText
 * and an included binding under a variant the caller chooses.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c2.IncludeBinding;

public final class RadioBinding {
    /**
     * Fixes variant 2; the left RadioButton goes into secondaryText and the right one into
     * innerBinding, which is why that field is typed Object.
     */
    public RadioBinding(ConstraintLayout constlayout, TextView title, EditText desc, RadioButton radioBtnLeft, RadioGroup group, RadioButton radioBtnRight, ConstraintLayout btnBar, TextView submitBtn) {
        this.variant = 2;
        this.root = constlayout;
        this.titleText = title;
        this.inputField = desc;
        this.secondaryText = radioBtnLeft;
        this.radioGroup = group;
        this.innerBinding = radioBtnRight;
        this.footerLayout = btnBar;
        this.footerText = submitBtn;
    }

    /**
     * radioGroup receives a RecyclerView here, which fits because the field is typed as ViewGroup,
     * the common supertype of RadioGroup and RecyclerView.
     */
    public RadioBinding(ConstraintLayout root, TextView titleText, EditText inputField, TextView footerText, ConstraintLayout footerLayout, RecyclerView radioGroup, EditText secondaryText, IncludeBinding innerBinding, int variant) {
        this.variant = variant;
        this.root = root;
        this.titleText = titleText;
        this.inputField = inputField;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.radioGroup = radioGroup;
        this.secondaryText = secondaryText;
        this.innerBinding = innerBinding;
    }

    /**
     * All three branches return the same root, so the result does not depend on variant.
     */
    public final ConstraintLayout getRoot() {
        switch(this.variant) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

    // Tells which of the layouts this binding was built from.
    public final int variant;
    public final ViewGroup radioGroup;
    public final ConstraintLayout root;
    public final TextView titleText;
    public final EditText inputField;
    public final TextView secondaryText;
    /**
     * Holds a RadioButton when built by the radio constructor and an IncludeBinding when built by
     * the other one; cast according to variant.
     */
    public final Object innerBinding;
    public final ConstraintLayout footerLayout;
    public final TextView footerText;
}
