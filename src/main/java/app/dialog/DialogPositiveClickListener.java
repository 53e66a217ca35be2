/*
 * Handles the buttons of a TermsDialog. Both modes first cancel the dialog's pending loadJob, then
 * set the dismissed flag and dismiss. Mode 0 sets the flag to true and then calls positiveListener
 * if set. Other modes set it to false and call nothing.
 */
package app.dialog;

import android.view.View;

import kotlinx.coroutines.Job;

public final class DialogPositiveClickListener implements View.OnClickListener {

    public final int mode;

    public final TermsDialog dialog;

    public DialogPositiveClickListener(TermsDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                TermsDialog dialog = this.dialog;
                Job loadJob = dialog.loadJob;
                if (loadJob != null) {
                    // Cancels the coroutine job with no cause before the dialog closes. A null
                    // loadJob means there is nothing to cancel.
                    loadJob.cancel(null);
                }
                dialog.dismissed = true;
                dialog.dismiss();
                View.OnClickListener listener = dialog.positiveListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }

            default: {
                TermsDialog dialog = this.dialog;
                Job loadJob = dialog.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                dialog.dismissed = false;
                dialog.dismiss();
                break;
            }
        }
    }
}
