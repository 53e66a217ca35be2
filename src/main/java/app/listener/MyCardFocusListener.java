/*
 * Opens a date picker whenever the bound field gains focus, and keeps the field selected while it
 * holds focus. Each focus gain builds a new DateSelectDialog whose listener is a
 * MyCardDateListener tied to both the dialog and the activity.
 */
package app.listener;

import android.view.View;

import app.android.qrscanner.ui.CreateMyCardCodeActivity;
import app.dialog.DateSelectDialog;
import util.Preconditions;

public final class MyCardFocusListener implements View.OnFocusChangeListener {
    public final CreateMyCardCodeActivity activity;

    public MyCardFocusListener(CreateMyCardCodeActivity createMyCardCodeActivity) {
        this.activity = createMyCardCodeActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CreateMyCardCodeActivity activity = this.activity;
        int i = CreateMyCardCodeActivity.MODE_NONE;
        Preconditions.checkParameterNotNull(activity, Preconditions.decode(new byte[]{}, new byte[]{}));
        view.setSelected(hasFocus);
        // Losing focus only clears the selected state.
        if (hasFocus) {
            DateSelectDialog dialog = new DateSelectDialog(activity);
            dialog.listener = new MyCardDateListener(dialog, activity);
            dialog.show();
        }
    }
}
