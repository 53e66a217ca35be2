/*
 * Binds a screen with a title, an EditText and two RelativeLayout panels, plus a nested
 * toolbar.ToolbarBinding and a variant chosen by the caller. The nine-argument constructor
 * produces the same six fields as the seven-argument one, so the two differ only in what the
 * caller must pass.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SplitPanelBinding {

    /**
     * Neither constructor fixes a value, so variant comes entirely from the caller and is the only
     * record of which layout was bound.
     */
    public final int variant;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final RelativeLayout leftPanel;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    public final toolbar.ToolbarBinding callback;

    @NonNull
    public final ConstraintLayout getRoot() {
        return containerLayout;
    }

    public SplitPanelBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView titleText,
            @NonNull EditText inputEdit,
            @NonNull RelativeLayout leftPanel,
            @NonNull RelativeLayout rightPanel,
            @NonNull toolbar.ToolbarBinding callback,
            int variant
    ) {
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.inputEdit = inputEdit;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.callback = callback;
    }

    // panelLayout and iconImage are accepted but not kept.
    public SplitPanelBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView titleText,
            @NonNull EditText inputEdit,
            @NonNull LinearLayout panelLayout,
            @NonNull RelativeLayout leftPanel,
            @NonNull RelativeLayout rightPanel,
            @NonNull ImageView iconImage,
            @NonNull toolbar.ToolbarBinding callback,
            int variant
    ) {
        // This body matches the other constructor line for line. Java requires every final field
        // to be set in each constructor, so any new field must be assigned in both.
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.inputEdit = inputEdit;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.callback = callback;
    }
}
