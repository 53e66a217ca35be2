/*
 * Forwards a picked row's text, which may be null, and then closes the sheet.
 */
package app.dialog

import app.history.TextListener

/**
 * The list sheet's rows: a chosen text goes to the sheet's selection listener, then the sheet closes.
 */
class ItemClickHandler(private val sheet: ListSheetFragment) : TextListener {

    override fun onText(text: String?) {
        // The listener is told before the dismiss, while the sheet is still showing.
        sheet.selectionListener?.onText(text)
        sheet.dismiss()
    }
}
