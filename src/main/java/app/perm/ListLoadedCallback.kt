/*
 * Takes a loaded QrData list and appends it to both the activity's full dataTypes and its
 * displayed shownDataTypes, then tells the RecyclerView adapter to redraw.
 */
package app.perm

import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.ui.CreateWhatsappCodeActivity
import app.model.QrData

class ListLoadedCallback(private val activity: CreateWhatsappCodeActivity) : Function1<List<QrData>, Unit> {
    override fun invoke(list: List<QrData>) {
        activity.dataTypes.addAll(list)
        activity.shownDataTypes.addAll(list)
        (activity.binding.radioGroup as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
