/*
 * Handles the two buttons of a ButtonsBottomSheet. Mode 0 dismisses the sheet and forwards the
 * click to its confirmListener. Any other mode dismisses it and forwards the click to its
 * cancelListener. Each listener is called only if it is set.
 */
package app.dialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

    public final int mode;

    public final ButtonsBottomSheet dialog;

    public DialogClickListener(ButtonsBottomSheet dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ButtonsBottomSheet dialog = this.dialog;
                // Dismissal comes before the callback, so the listener runs while the sheet is
                // already closing and receives the original clicked view.
                dialog.dismiss();
                View.OnClickListener confirmListener = dialog.confirmListener;
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
            }

            default: {
                ButtonsBottomSheet dialog = this.dialog;
                dialog.dismiss();
                View.OnClickListener cancelListener = dialog.cancelListener;
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;
            }
        }
    }
}
