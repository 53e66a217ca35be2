/*
 * adapter is cast by mode. Mode 0 expects a QrTypeAdapter and reports AdapterView-style, with
 * parent null and id equal to position; any other mode expects a QrHistoryAdapter.
 */
package app.ui.adapter

import android.view.View
import app.history.QrHistoryAdapter

/** A list row's click: reports the row's position to the list's listener (mode 0: the create-type list). */
class ClickListener(private val adapter: Any, private val position: Int, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            (adapter as QrTypeAdapter).itemClickListener?.onItemClick(null, view, position, position.toLong())
        } else {
            (adapter as QrHistoryAdapter).listener?.onItemClick(position)
        }
    }
}
