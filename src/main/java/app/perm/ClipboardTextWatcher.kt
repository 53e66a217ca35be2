/*
 * Keeps the title view's selected state in step with whether the watched text field holds any
 * text.
 */
package app.perm

import android.text.Editable
import android.text.TextWatcher
import app.android.qrscanner.ui.CreateClipboardCodedActivity

class ClipboardTextWatcher(
    private val activity: CreateClipboardCodedActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null and empty text both clear the selection, and one character or more sets it.
        activity.binding.titleText.isSelected = !s.isNullOrEmpty()
    }
}
