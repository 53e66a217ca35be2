/*
 * Click handler for a ConfirmBottomSheet whose behavior is picked by kind: kind 0 marks the sheet
 * confirmed, dismisses it and passes the click on to its confirm listener, while any other kind
 * only dismisses the sheet.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import util.Preconditions;
import Utils.StringDecoder;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * Only 0 selects the confirm path; every other value falls to the plain dismiss branch.
     */
    public final int          kind;
    public final ConfirmBottomSheet target;

    public DismissClickListener(ConfirmBottomSheet target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConfirmBottomSheet target = this.target;
                int i = ConfirmBottomSheet.NONE;
                Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The flag is set before dismiss() and before the listener runs, so both already
                // see it as true.
                target.confirmed = true;
                target.dismiss();
                View.OnClickListener onClickListener = target.confirmListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                return;
            }
            default: {
                BottomSheetDialogFragment target2 = this.target;
                int i2 = ConfirmBottomSheet.NONE;
                Preconditions.checkNotNull(target2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                target2.dismiss();
                return;
            }
        }
    }
}
