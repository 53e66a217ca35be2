package app.listener

import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.ui.CreateWhatsappCodeActivity
import app.cookie.Token as CookieList2

/**
 * Adds the loaded items to the lists of CreateWhatsappCodeActivity
 * and refreshes the list adapter.
 */
class WhatsappCodeListLoader(
    private val activity: CreateWhatsappCodeActivity
) :
    (List<CookieList2>) -> Unit {
    override fun invoke(list: List<CookieList2>) {
        activity.items.addAll(list)
        activity.selectedItems.addAll(list)

        (activity.binding.radioContainer as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
