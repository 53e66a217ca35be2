/*
 * Forwards a list item click to QREditActivity.selectOption with the clicked position as the
 * option index. The row view and id are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.android.qrcreate.ui.QREditActivity;

import util.Preconditions;

import Utils.StringDecoder;

public final class QREditItemClickListener implements AdapterView.OnItemClickListener {
    public final QREditActivity activity;

    public QREditItemClickListener(QREditActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        QREditActivity activity = this.activity;
        int clinit = QREditActivity.$r8$clinit;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Adapter positions start at 0, so the -1 passed by QREditButtonClickListener never comes
        // from here.
        activity.selectOption(i);
    }
}
