package app.ui.adapter

import android.view.View
import app.history.QrHistoryAdapter

/** A history row's click: reports the row's position to the list's listener. */
class ClickListener(private val adapter: QrHistoryAdapter, private val position: Int, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener?.onItemClick(position)
    }
}
