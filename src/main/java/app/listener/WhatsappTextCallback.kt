/*
 * When a value is chosen, it puts that value into the message text field and hides the footer
 * layout.
 */
package app.listener

import android.view.View
import adapters.OnValueSelectListener
import app.android.qrscanner.ui.CreateWhatsappCodeActivity

class WhatsappTextCallback(val activity: CreateWhatsappCodeActivity) : OnValueSelectListener {

    override fun onValueSelected(selectedValue: String) {
        activity.binding.messageText.text = selectedValue
        activity.binding.footerLayout.visibility = View.GONE
    }
}
