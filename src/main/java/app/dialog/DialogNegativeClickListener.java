/*
 * Handles both buttons of a ConfirmBottomSheet. Mode 0 records confirmed as true, dismisses and
 * calls confirmListener if present. Any other mode records false and only dismisses.
 */
package app.dialog;

import android.view.View;

public final class DialogNegativeClickListener implements View.OnClickListener {

    public final int mode;

    public final ConfirmBottomSheet dialog;

    public DialogNegativeClickListener(ConfirmBottomSheet dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ConfirmBottomSheet dialog = this.dialog;
                // confirmed is written before dismiss() in both branches, so it reflects the
                // choice by the time the dismissal runs.
                dialog.confirmed = true;
                dialog.dismiss();
                View.OnClickListener listener = dialog.confirmListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }

            default: {
                ConfirmBottomSheet dialog = this.dialog;
                dialog.confirmed = false;
                dialog.dismiss();
                break;
            }
        }
    }
}
