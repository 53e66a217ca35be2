/*
 * Handles the two buttons of a ConfirmDialog. Mode 0 marks the dialog as clicked, dismisses it and
 * then forwards the same view to its confirmListener if one is set. Any other mode only dismisses.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final int mode;

    public final ConfirmDialog dialog;

    public BottomSheetClickListener(ConfirmDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ConfirmDialog dialog = this.dialog;
                // The flag is set before dismiss(), so it is already true while the dismissal
                // runs.
                dialog.clicked = true;
                dialog.dismiss();
                View.OnClickListener confirmListener = dialog.confirmListener;
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
            }

            default: {
                BottomSheetDialogFragment dialog = this.dialog;
                dialog.dismiss();
                break;
            }
        }
    }
}
