/*
 * Appends a delivered token list to both the activity's full and filtered lists, then has the
 * radio container's adapter redraw everything. Existing entries are kept, so a list delivered
 * twice appears twice.
 */
package app.listener

import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.ui.CreateViberCodeActivity
import app.cookie.Token

class ViberListUpdater(val activity: CreateViberCodeActivity) : (List<Token>) -> Unit {

    override fun invoke(params: List<Token>) {
        activity.allItems.addAll(params)
        activity.filteredItems.addAll(params)
        (activity.binding.radioContainer as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
