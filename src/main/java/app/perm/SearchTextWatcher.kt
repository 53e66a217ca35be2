/*
 * Filters the activity's cachedItems by the search text after each edit, rebuilding adapterItems
 * from the matching items and then notifying the adapter; the other two TextWatcher hooks do
 * nothing.
 */
package app.perm

import android.text.Editable
import android.text.TextWatcher
import app.android.qrscanner.ui.CreateViberCodeActivity
import app.history.SelectableListAdapter
import app.util.matches
import java.util.Locale

class SearchTextWatcher constructor(
    private val activity: CreateViberCodeActivity,
    private val adapter: SelectableListAdapter?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val cached = activity.cachedItems
        // With no cache, or an empty one, adapterItems stays as it was, so the previous results
        // remain listed.
        if (cached == null) return
        if (cached.isEmpty()) {
            return
        }
        activity.adapterItems.clear()
        for (cachedItem in cached) {
           // Fields are tried in the order extra, format, rawText, and each continue stops an item
           // that matches several fields from being added twice.
           if (cachedItem.extra.matches(editable)) {
                activity.adapterItems.add(cachedItem)
                continue
            }
            // Both sides are lowercased with Locale.ROOT so the format and rawText checks ignore
            // case; extra gets the Editable without this step.
            if (cachedItem.format.lowercase(Locale.ROOT).matches(editable.toString().lowercase(
                    Locale.ROOT))) {
                activity.adapterItems.add(cachedItem)
                continue
            }
            if (cachedItem.rawText.lowercase(Locale.ROOT).matches(editable.toString().lowercase(
                    Locale.ROOT))) {
                activity.adapterItems.add(cachedItem)
            }
        }
        adapter?.notifyDataSetChanged()
    }
}
