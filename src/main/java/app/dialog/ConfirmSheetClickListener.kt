/*
 * Maps each of the sheet's three buttons to its listener and always closes the sheet.
 */
package app.dialog

import android.view.View

/**
 * The confirm sheet's buttons: 0 (ok) and 1 (neutral) close the sheet and tell its confirm and dismiss
 * listeners; 2 (cancel) closes it, and the sheet's onDismiss tells the cancel listener.
 */
class ConfirmSheetClickListener(private val sheet: ConfirmSheetFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind != 2) {
            // This is set before dismiss so that, for ok and neutral, the sheet's onDismiss skips
            // the cancel listener.
            sheet.skipCancelCallback = true
            (if (kind == 0) sheet.confirmListener else sheet.dismissListener)?.onClick(view)
        }
        sheet.dismiss()
    }
}
