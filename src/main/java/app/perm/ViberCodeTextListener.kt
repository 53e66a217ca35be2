/*
 * Puts received text into the Viber screen's footer text view and then hides the footer layout.
 */
package app.perm

import android.view.View
import app.android.qrscanner.ui.CreateViberCodeActivity
import app.history.TextListener

class ViberCodeTextListener(private val activity: CreateViberCodeActivity) : TextListener {
    override fun onText(text: String) {
        activity.binding.footerText.setText(text)
        activity.binding.footerLayout.setVisibility(View.GONE)
    }
}
