/*
 * Shows a RecyclerView list of rows, each pairing an icon drawable with a string resource taken
 * from two parallel lists of resource ids at the same index. The row count follows labelIds, so
 * iconIds must be at least as long or iconIds[index] throws while binding. Row taps are forwarded
 * to an optional AdapterView-style listener, and a badge view is shown on at most one row.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import Utils.StringDecoder
import app.android.qrscanner.R

class IconLabelAdapter(
    private val context: Context,
    private val labelIds: List<Int>,
    private val iconIds: List<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the caller; while it is null, row taps do nothing.
     */
    var itemClickListener: AdapterView.OnItemClickListener? = null

    init {
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    class IconLabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val icon: ImageView
        val label: TextView
        val badge: View

        init {
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            icon = view.findViewById(R.id.imageButton2)
            label = view.findViewById(R.id.title_text)
            badge = view.findViewById(R.id.red_dot)
        }
    }

    override fun getItemCount(): Int = labelIds.size

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.row_icon_text, parent, false)
        return IconLabelViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val vh = holder as IconLabelViewHolder

        val drawable = ContextCompat.getDrawable(context, iconIds[index])
        vh.icon.setImageDrawable(drawable)

        val textId = labelIds[index]
        vh.label.text = context.getString(textId)

        // The listener gets a null parent and the bound index as both position and id, and the
        // index is captured when the row is bound.
        vh.itemView.setOnClickListener { v ->
            itemClickListener?.onItemClick(null, v, index, index.toLong())
        }

        // The badge shows only on the last entry, and only when the list has more than four entries
        vh.badge.visibility = if (index > 3 && index == iconIds.size - 1) {
            View.VISIBLE
        } else {
            // Example: with six entries, index 5 passes both tests; with four entries, index 3
            // fails index > 3, so no row shows the badge.
            View.GONE
        }
    }
}
