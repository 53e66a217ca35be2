/*
 * One listener class serves both buttons, told apart by mode.
 */
package app.dialog

import android.view.View

/**
 * The action sheet's buttons: 0 (ok) hands the click to the sheet's listener, then closes the sheet;
 * 1 (cancel) closes it.
 */
class ControlClickListener(private val sheet: ActionSheetFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (mode == 0) {
            // The listener runs before the sheet closes; any mode other than 0 only closes the
            // sheet.
            sheet.clickListener?.onClick(view)
        }
        sheet.dismiss()
    }
}
