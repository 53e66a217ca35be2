/*
 * Routes a click to a QREditActivity based on the integer fixed at construction. Types 0, 1 and 2
 * all call selectOption(-1). Any other type starts a pick, requesting access first when the
 * activity does not yet allow it.
 */
package app.listeners;

import android.view.View;

import app.android.qrcreate.ui.PickLambda;
import app.android.qrcreate.ui.QREditActivity;

import util.Preconditions;

import Utils.StringDecoder;

public final class QREditButtonClickListener implements View.OnClickListener {
    public final QREditActivity activity;
    /**
     * Set once at construction. Every value other than 0, 1 and 2, including negatives and large
     * numbers, falls to the pick branch.
     */
    public final int type;

    public QREditButtonClickListener(QREditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                QREditActivity activity = this.activity;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.selectOption(-1);
                break;
            }
            case 1: {
                QREditActivity activity = this.activity;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.selectOption(-1);
                break;
            }
            case 2: {
                QREditActivity activity = this.activity;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.selectOption(-1);
                break;
            }
            default: {
                QREditActivity activity = this.activity;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Without PICK access, pick() is not called here. Instead a PickLambda holding the
                // activity is handed to requestAccess, and pick() runs directly only when access
                // already exists.
                if (!activity.isAllowed(QREditActivity.Action.PICK)) {
                    activity.requestAccess(new PickLambda(activity));
                } else {
                    activity.pick();
                }
                break;
            }
        }
    }
}
