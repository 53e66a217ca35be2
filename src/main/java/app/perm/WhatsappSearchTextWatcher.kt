/*
 * Filters dataTypes, the full list that ListLoadedCallback appends to, into shownDataTypes after
 * each edit, then notifies the adapter if one was given; the other two TextWatcher hooks do
 * nothing.
 */
package app.perm

import android.text.Editable
import android.text.TextWatcher
import app.android.qrscanner.ui.CreateWhatsappCodeActivity
import app.history.SelectableListAdapter
import app.util.matches
import java.util.Locale

class WhatsappSearchTextWatcher(private val activity: CreateWhatsappCodeActivity,
                                private val adapter: SelectableListAdapter?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val cached = activity.dataTypes
        // An empty dataTypes returns early and leaves shownDataTypes untouched.
        if (cached.isEmpty()) {
            return
        }
        activity.shownDataTypes.clear()
        for (cachedItem in cached) {
            // Checks run extra, then format, then rawText; each continue stops one item from being
            // added twice.
            if (cachedItem.extra.matches(editable)) {
                activity.shownDataTypes.add(cachedItem)
                continue
            }
            // Lowercasing both sides with Locale.ROOT makes the format and rawText checks ignore
            // case.
            if (cachedItem.format.lowercase(Locale.ROOT).matches(editable.toString().lowercase(
                    Locale.ROOT))) {
                activity.shownDataTypes.add(cachedItem)
                continue
            }
            if (cachedItem.rawText.lowercase(Locale.ROOT).matches(editable.toString().lowercase(
                    Locale.ROOT))) {
                activity.shownDataTypes.add(cachedItem)
            }
        }
        adapter?.notifyDataSetChanged()
    }
}
