package app.dialog

import adapters.OnValueSelectListener

// Listener that dismisses dialog when any item is selected.
class DismissingItemListener(val dialog: ListDialog) : OnValueSelectListener {
    override fun onValueSelected(value: String) {
        // Dismiss of dialog
        dialog.dismiss()

        val listener = dialog.listener
        listener?.onValueSelected(value)
    }
}
