/*
 * Filters the activity's tokens as the search text changes. After each edit it rebuilds
 * selectedItems from the items whose issuer, secret or key matches the text. It then refreshes the
 * adapter, if one was given.
 */
package app.listener

import adapters.SelectableListAdapter
import android.text.Editable
import android.text.TextWatcher
import app.android.qrscanner.ui.CreateWhatsappCodeActivity
import app.cookie.Token
import q5.StringMatcher
import java.util.Locale

class WhatsappSearchWatcher(
        val activity: CreateWhatsappCodeActivity,
        val adapter: SelectableListAdapter?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val items: List<Token>? = activity.items
        // With no items, the method returns before selectedItems is cleared, so the previous
        // selection stays.
        if (items.isNullOrEmpty()) return

        activity.selectedItems.clear()
        // The else-if chain adds each item at most once, even when several of its fields match.
        for (item in items) {
            // The issuer is matched against the raw text. The secret and key are compared after
            // lowercasing both sides with Locale.ROOT, so only those two matches ignore case, the
            // same way on every device locale.
            if (StringMatcher.matches(item.issuer, s)) {
                activity.selectedItems.add(item)
            } else if (StringMatcher.matches(
                    item.secret.lowercase(Locale.ROOT),
                    s.toString().lowercase(Locale.ROOT)
            )) {
                activity.selectedItems.add(item)
            } else if (StringMatcher.matches(
                    item.key.lowercase(Locale.ROOT),
                    s.toString().lowercase(Locale.ROOT)
            )) {
                activity.selectedItems.add(item)
            }
        }
        adapter?.notifyDataSetChanged()
    }
}
