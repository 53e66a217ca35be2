/*
 * Shows QrData entries as selectable rows, where a row counts as selected when its extra field
 * equals a non-empty selectedKey. onBindViewHolder sets each row's text and calls updateRowState
 * to recolour the row and toggle its check mark, and taps go to selectionListener with the holder,
 * index and view. Assigning selectedKey does not redraw anything by itself; the new state appears
 * once rows are rebound or updateRowState is called on them.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.model.QrData
import Utils.StringDecoder

class SelectableListAdapter(
    private val context: Context,
    private val items: List<QrData>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var rowContainer: ViewGroup? = null
    var selectedKey: String? = null
    var selectionListener: TextListener? = null
        set(value) {
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            field = value
        }

    class SelectableViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView

        init {
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            title = view.findViewById(R.id.title_text)
            val checkIcon: ImageView = view.findViewById(R.id.check)
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.selectable_item, parent, false)
        return SelectableViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val vh = holder as SelectableViewHolder
        // For an index with no item, the holder keeps whatever content it showed before.
        if (items != null && items.indices.contains(index)) {
            val item = items[index]
            vh.title.text = item.extra + " " + item.rawText

            // A null or empty key means no row is selected, so an item whose extra is empty never
            // matches.
            val selectedEmpty = selectedKey == null || selectedKey!!.isEmpty()
            val isSelected = !selectedEmpty && selectedKey == item.extra

            updateRowState(vh.itemView as ViewGroup, isSelected)
            vh.itemView.setOnClickListener { v ->
                selectionListener?.textButton(vh, index, v)
            }
        }
    }

    /**
     * Assumes the row's first child is the title TextView and its second is the check ImageView;
     * any other child order makes these casts fail.
     */
    fun updateRowState(group: ViewGroup, selected: Boolean) {
        group.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (selected) R.color.purple_200 else android.R.color.white
            )
        )

        val title = group.getChildAt(0) as TextView
        title.setTextColor(
            ContextCompat.getColor(
                context,
                if (selected) R.color.white else R.color.black
            )
        )

        val check = group.getChildAt(1) as ImageView
        check.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
