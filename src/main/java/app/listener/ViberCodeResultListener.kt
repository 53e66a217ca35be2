package app.listener

import android.view.View
import app.android.qrscanner.ui.CreateViberCodeActivity
import adapters.OnValueSelectListener

/**
 * [OnValueSelectListener] implementation for selecting a specific Viber attribute.
 * It updates the message text field and hides the footer when a selection is made.
 */
class ViberCodeResultListener(private val activity: CreateViberCodeActivity) :
    OnValueSelectListener {
    override fun onValueSelected(v: String) {
        activity.binding.messageText.setText(v)
        activity.binding.footerLayout.visibility = View.GONE
    }
}
