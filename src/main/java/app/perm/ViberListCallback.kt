package app.perm

import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.ui.CreateViberCodeActivity

class ViberListCallback(
    private val activity: CreateViberCodeActivity
) : (List<String>) -> Unit {

    override fun invoke(users: List<String>) {
        activity.cachedItems.addAll(users)
        activity.adapterItems.addAll(users)
        (activity.binding.radioGroup as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
