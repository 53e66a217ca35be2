/*
 * Routes a click on the QR editing activity by an integer type. Types 0, 1 and 2 all finish the
 * activity with result -1, and any other type runs the activity's pending action once
 * Permission.FIRST is held.
 */
package app.qrcreate.listeners;

import android.view.View;

import app.android.qrcreate.ui.QREditActivity;

import util.Preconditions;

public final class QRClickListener implements View.OnClickListener {
    public final QREditActivity activity;
    /**
     * Chosen by the caller; any value other than 0, 1 or 2 selects the permission branch.
     */
    public final int type;

    public QRClickListener(QREditActivity qREditActivity, int i) {
        this.type = i;
        this.activity = qREditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 to 2 each call finishWithResult(-1) in the same way, so a view can be given any
        // of them with the same effect.
        switch (this.type) {
            case 0:
                QREditActivity qREditActivity = this.activity;
                int i = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity, Preconditions.buildMessage(new byte[0], new byte[0]));
                qREditActivity.finishWithResult(-1);
                return;
            case 1:
                QREditActivity qREditActivity2 = this.activity;
                int i2 = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity2, Preconditions.buildMessage(new byte[0], new byte[0]));
                qREditActivity2.finishWithResult(-1);
                return;
            case 2:
                QREditActivity qREditActivity3 = this.activity;
                int i3 = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity3, Preconditions.buildMessage(new byte[0], new byte[0]));
                qREditActivity3.finishWithResult(-1);
                return;
            default:
                QREditActivity qREditActivity4 = this.activity;
                int i4 = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity4, Preconditions.buildMessage(new byte[0], new byte[0]));
                // Without the permission, the pending action is not run here; a ResultCallback
                // holding the activity is passed to requestPermission instead.
                if (qREditActivity4.hasPermission(QREditActivity.Permission.FIRST)) {
                    qREditActivity4.performPendingAction();
                    return;
                } else {
                    qREditActivity4.requestPermission(new ResultCallback(qREditActivity4));
                    return;
                }
        }
    }
}
