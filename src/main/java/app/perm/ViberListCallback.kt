/*
 * Appends a loaded list of QrData to both of the activity's item lists, then tells the list view's
 * adapter to redraw.
 */
package app.perm

import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.ui.CreateViberCodeActivity
import app.model.QrData

class ViberListCallback(
    private val activity: CreateViberCodeActivity
) : (List<QrData>) -> Unit {

    override fun invoke(users: List<QrData>) {
        // Nothing is cleared first, so a second call with the same users adds them again.
        activity.cachedItems.addAll(users)
        activity.adapterItems.addAll(users)
        (activity.binding.radioGroup as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
