/*
 * Rebuilds the activity's filtered list whenever the watched text changes, keeping items whose
 * issuer, secret or key contains the typed text, then tells the adapter to redraw. Only
 * afterTextChanged does any work.
 */
package app.listener

import android.text.Editable
import android.text.TextWatcher
import adapters.SelectableListAdapter
import app.android.qrscanner.ui.CreateViberCodeActivity
import app.cookie.Token as CookieList2
import java.util.Locale

/**
 * [TextWatcher] that filters the Viber attributes based on user input
 * and notifies the list adapter of the change.
 */
class ViberCodeTextWatcher(
    private val activity: CreateViberCodeActivity,
    private val adapter: SelectableListAdapter?
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        // With no items, filteredItems keeps its previous contents and the adapter is not
        // notified.
        if (activity.allItems.isNullOrEmpty()) return
        activity.filteredItems.clear()
        // The else-if chain adds each matching item only once. Issuer matching is case-sensitive,
        // secret and key matching ignore case via Locale.ROOT, and empty text matches every item.
        activity.allItems.forEach { item: CookieList2 ->
            if (item.issuer.contains(s)) {
                activity.filteredItems.add(item)
            } else if (item.secret.lowercase(Locale.ROOT).contains(
                    s.toString().lowercase(Locale.ROOT)
                )
            ) {
                activity.filteredItems.add(item)
            } else if (item.key.lowercase(Locale.ROOT).contains(
                    s.toString().lowercase(Locale.ROOT)
                )
            ) {
                activity.filteredItems.add(item)
            }
        }

        // Skipped when no adapter was passed.
        adapter?.notifyDataSetChanged()
    }
}
