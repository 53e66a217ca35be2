/*
 * Click handler for an OptionSheet that always dismisses the sheet first and then passes the same
 * view on to one of its listeners: kind 0 goes to cancelListener, any other kind to
 * confirmListener.
 */
package app.dialog;

import android.view.View;

import util.Preconditions;
import Utils.StringDecoder;

public final class ForwardClickListener implements View.OnClickListener {

    /**
     * Selects the listener: 0 means cancel, and every other value means confirm.
     */
    public final int         kind;
    public final OptionSheet target;

    public ForwardClickListener(OptionSheet target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                OptionSheet target = this.target;
                int i = OptionSheet.defaultFlag;
                Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                target.dismiss();
                View.OnClickListener onClickListener = target.cancelListener;
                // Listeners are optional; with none set, the click still closes the sheet.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                return;
            }
            default: {
                OptionSheet target2 = this.target;
                int i2 = OptionSheet.defaultFlag;
                Preconditions.checkNotNull(target2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                target2.dismiss();
                View.OnClickListener onClickListener2 = target2.confirmListener;
                // Unlike DismissClickListener, this confirm path sets no confirmed flag on the
                // sheet.
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                return;
            }
        }
    }
}
