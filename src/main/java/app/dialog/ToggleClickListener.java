/*
 * Handles clicks for a CountdownBottomSheet in three modes. Mode 0 toggles the selected state of
 * its positiveButton and reports the new state to onResult without closing. Mode 1 dismisses and
 * forwards the click to clickListener if set. Any other mode only dismisses.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.functions.Function1;

public final class ToggleClickListener implements View.OnClickListener {

    public final int mode;

    public final CountdownBottomSheet dialog;

    public ToggleClickListener(CountdownBottomSheet dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CountdownBottomSheet dialog = this.dialog;
                TextView toggleButton = dialog.positiveButton;
                if (toggleButton != null) {
                    // Flips the state in place: a button that was not selected becomes selected,
                    // and onResult then receives true.
                    toggleButton.setSelected(!toggleButton.isSelected());
                }
                Function1 onToggle = dialog.onResult;
                View toggleButton2 = dialog.positiveButton;
                // The button is read again after the toggle. If it is null the flip is skipped and
                // false is passed. onResult itself is invoked without a null check, so it must be
                // set for mode 0.
                onToggle.invoke(toggleButton2 != null ? toggleButton2.isSelected() : false);
                break;
            }

            case 1: {
                CountdownBottomSheet dialog = this.dialog;
                dialog.dismiss();
                View.OnClickListener clickListener = dialog.clickListener;
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                break;
            }

            default:
                BottomSheetDialogFragment dialog = this.dialog;
                dialog.dismiss();
                break;
        }
    }
}
