/*
 * Puts each received text into the binding's footerText view, then sets footerLayout to GONE so it
 * takes no space.
 */
package app.perm

import android.view.View
import app.android.qrscanner.ui.CreateWhatsappCodeActivity
import app.history.TextListener

class TextResultCallback(private val activity: CreateWhatsappCodeActivity) : TextListener {
    override fun onText(text: String) {
        activity.binding.footerText.text = text
        activity.binding.footerLayout.visibility = View.GONE
    }
}
