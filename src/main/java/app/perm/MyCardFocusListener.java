/*
 * Copies focus onto the view's selected state for a field of CreateMyCardCodeActivity. When the
 * field gains focus, it opens a DateSelectDialog whose result goes to a DateSelectedListener built
 * from the dialog and the activity.
 */
package app.perm;

import android.view.View;

import app.android.qrscanner.ui.CreateMyCardCodeActivity;
import util.Preconditions;
import app.dialog.DateSelectDialog;
import Utils.StringDecoder;

public final class MyCardFocusListener implements View.OnFocusChangeListener {
    public final CreateMyCardCodeActivity activity;

    public MyCardFocusListener(CreateMyCardCodeActivity createMyCardCodeActivity) {
        this.activity = createMyCardCodeActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        CreateMyCardCodeActivity createMyCardCodeActivity = this.activity;
        int i = CreateMyCardCodeActivity.DEFAULT_VALUE;
        Preconditions.check(createMyCardCodeActivity, StringDecoder.decode(new byte[0], new byte[0]));
        view.setSelected(z);
        // Only gaining focus opens a dialog, and a fresh one is built each time; the callback is
        // set before show, so the dialog is never visible without it.
        if (z) {
            DateSelectDialog dateSelectDialog = new DateSelectDialog(createMyCardCodeActivity);
            dateSelectDialog.resultCallback = new DateSelectedListener(dateSelectDialog, createMyCardCodeActivity);
            dateSelectDialog.show();
        }
    }
}
