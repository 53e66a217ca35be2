/*
 * Stores four views given by the caller. All are typed View, so callers must cast datePicker and
 * the buttons to use anything beyond View.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;

/** The date dialog's views (layout date_picker): its root, the cancel and OK buttons and the date picker. */
public final class DatePickerHolder {

    @NonNull
    public final View root;
    @NonNull
    public final View cancelButton;
    @NonNull
    public final View confirmButton;
    @NonNull
    public final View datePicker;

    public DatePickerHolder(@NonNull View root, @NonNull View cancelButton, @NonNull View confirmButton, @NonNull View datePicker) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.datePicker = datePicker;
    }
}
