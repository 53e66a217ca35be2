/*
 * Holds final references to a settings layout's views: a root layout, six row containers, four
 * switches, three labels and a divider. It carries no variant and no logic; everything is read
 * through the public fields.
 */
package app.binding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsBinding {
    /**
     * Parameters are interleaved row by row rather than grouped by type, and each is stored in the
     * field of the same name. Because several adjacent parameters share a type (ConstraintLayout
     * rows, Switch toggles), swapping two at a call site still compiles but binds the wrong view,
     * so the order must match exactly.
     */
    public SettingsBinding(ConstraintLayout rootLayout, Switch firstSwitch, ConstraintLayout rowOne, ConstraintLayout rowTwo, ConstraintLayout rowThree, TextView labelOne, ConstraintLayout rowFour, Switch secondSwitch, TextView labelTwo, ConstraintLayout rowFive, Switch thirdSwitch, Switch fourthSwitch, ConstraintLayout rowSix, TextView labelThree, View divider) {
        this.rootLayout = rootLayout;
        this.firstSwitch = firstSwitch;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.labelOne = labelOne;
        this.rowFour = rowFour;
        this.secondSwitch = secondSwitch;
        this.labelTwo = labelTwo;
        this.rowFive = rowFive;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.rowSix = rowSix;
        this.labelThree = labelThree;
        this.divider = divider;
    }

    public final ConstraintLayout rootLayout;
    public final Switch firstSwitch;
    public final ConstraintLayout rowOne;
    public final ConstraintLayout rowTwo;
    public final ConstraintLayout rowThree;
    public final TextView labelOne;
    public final ConstraintLayout rowFour;
    public final Switch secondSwitch;
    public final TextView labelTwo;
    public final ConstraintLayout rowFive;
    public final Switch thirdSwitch;
    public final Switch fourthSwitch;
    public final ConstraintLayout rowSix;
    public final TextView labelThree;
    public final View divider;
}
