/*
 * Shows a list of maps as RecyclerView rows, each with an icon and a label. onCreateViewHolder
 * inflates ic_label_list_item into an IconLabelHolder. onBindViewHolder reads the row's map for a
 * drawable resource id and a text, then wires a row click that reports the row index to
 * selectionListener.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import util.Preconditions
import app.android.qrscanner.R

class MapListAdapter(val context: Context, private val items: List<Map<String, Any>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be set before any row is clicked, because the click handler dereferences it with !!.
     */
    var selectionListener: OnIndexSelectListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectableHolder = holder as IconLabelHolder
        // The map value under the key from Preconditions.decode must be an Int drawable resource
        // id, or the cast throws.
        selectableHolder.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                items[position][Preconditions.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )] as Int
            )
        )
        // This value must be a String, or the cast throws.
        selectableHolder.label.text =
            items[position][Preconditions.decode(byteArrayOf(), byteArrayOf())] as String
        // The lambda keeps the position from bind time, so the listener gets the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener { view: View? ->
            selectionListener!!.onIndexSelected(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ic_label_list_item, parent, false)
        return IconLabelHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class IconLabelHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.itemIcon)
        val label: TextView = view.findViewById(R.id.textValue)
    }
}
