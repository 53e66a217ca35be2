/*
 * Keeps references to a settings screen's toggles, row layouts and texts, so other code can read
 * or change them without id lookups. It has no variant field, no getRoot and no nested toolbar
 * binding. The constructor stores its twelve arguments one to one, so nothing marks which view is
 * the root.
 */
package databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsBinding {

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Uses the framework Switch, so checked state is read and set with isChecked and setChecked,
     * and change listeners come from CompoundButton.
     */
    @NonNull
    public final Switch soundSwitch;

    /**
     * The row fields are ConstraintLayouts with no checked state of their own; taps on them arrive
     * through ordinary View click listeners.
     */
    @NonNull
    public final ConstraintLayout vibrateLayout;

    @NonNull
    public final ConstraintLayout scanLayout;

    @NonNull
    public final Switch beepSwitch;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout cacheLayout;

    @NonNull
    public final Switch autoSwitch;

    @NonNull
    public final Switch flashSwitch;

    @NonNull
    public final ConstraintLayout historyLayout;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final View divider;

    public SettingsBinding(
            @NonNull ConstraintLayout headerLayout,
            @NonNull Switch soundSwitch,
            @NonNull ConstraintLayout vibrateLayout,
            @NonNull ConstraintLayout scanLayout,
            @NonNull Switch beepSwitch,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout cacheLayout,
            @NonNull Switch autoSwitch,
            @NonNull Switch flashSwitch,
            @NonNull ConstraintLayout historyLayout,
            @NonNull TextView versionText,
            @NonNull View divider
    ) {
        // Same-typed arguments can be swapped at the call site without a compile error: five
        // ConstraintLayouts, four Switches and two TextViews. The caller's order alone decides
        // which view lands in which field.
        this.headerLayout = headerLayout;
        this.soundSwitch = soundSwitch;
        this.vibrateLayout = vibrateLayout;
        this.scanLayout = scanLayout;
        this.beepSwitch = beepSwitch;
        this.titleText = titleText;
        this.cacheLayout = cacheLayout;
        this.autoSwitch = autoSwitch;
        this.flashSwitch = flashSwitch;
        this.historyLayout = historyLayout;
        this.versionText = versionText;
        this.divider = divider;
    }
}
