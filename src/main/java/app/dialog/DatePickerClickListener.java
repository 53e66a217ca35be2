/*
 * Handles the buttons of a DateSelectDialog. Mode 0 only dismisses. Any other mode dismisses and
 * then reports the date chosen in the dialog's DatePicker to its ResultListener as three strings.
 */
package app.dialog;

import android.view.View;
import android.widget.DatePicker;

import bindings.DatePickerHolder;

public final class DatePickerClickListener implements View.OnClickListener {

    public final int mode;

    public final DateSelectDialog mDialog;

    public DatePickerClickListener(DateSelectDialog dialog, int mode) {
        mDialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                mDialog.dismiss();
                break;
            }

            default: {
                DateSelectDialog dialog = mDialog;
                dialog.dismiss();

                // The picker is read through the dialog's binding after dismiss(), so the binding
                // must still be held at that point.
                DatePickerHolder binding = dialog.binding;
                DatePicker datePicker = (DatePicker) binding.datePicker;
                int year = datePicker.getYear();
                // DatePicker months are zero-based, so one is added: index 2 is reported as 3.
                int month = datePicker.getMonth() + 1;
                int dayOfMonth = datePicker.getDayOfMonth();
                DateSelectDialog.ResultListener resultListener = dialog.listener;
                // With no listener the picked values are discarded. Only the month is padded, so
                // month index 2 and day 5 give "03" and "5", and the year passes as a plain
                // number.
                if (resultListener != null) {
                    // Month is zero-padded to two digits
                    resultListener.onResult(String.valueOf(year), String.valueOf(month).length() == 1 ? "0" + month : String.valueOf(month), String.valueOf(dayOfMonth));
                }
                break;
            }
        }
    }
}
