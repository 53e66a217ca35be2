package app.listener

import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.ui.CreateViberCodeActivity
import functions.UnaryFunction

class ViberListUpdater(val activity: CreateViberCodeActivity) : UnaryFunction<Any, Unit> {

    override fun invoke(params: Any) {
        activity.allItems.addAll(params as List<String>)
        activity.index.addAll(params)
        (activity.binding.rbContainer as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
