/*
 * Ends the QR editing activity when an item in an AdapterView is clicked, passing the clicked
 * position as the result.
 */
package app.qrcreate.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.android.qrcreate.ui.QREditActivity;

import util.Preconditions;

public final class QRItemClickListener implements AdapterView.OnItemClickListener {
    public final QREditActivity activity;

    public QRItemClickListener(QREditActivity qREditActivity) {
        this.activity = qREditActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        QREditActivity qREditActivity = this.activity;
        int i2 = QREditActivity.d;
        Preconditions.checkNotNull(qREditActivity, Preconditions.buildMessage(new byte[0], new byte[0]));
        // The zero-based position becomes the result, so tapping the third row calls
        // finishWithResult(2).
        qREditActivity.finishWithResult(i);
    }
}
