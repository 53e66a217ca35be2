/*
 * Shows each map in rows as an icon-and-title row in a RecyclerView and passes taps to an optional
 * listener by position. onCreateViewHolder inflates icon_row_item into an IconHolder, which looks
 * up its views once. onBindViewHolder reads a drawable id and a title out of the row's map, gives
 * the icon a white background and hides the view beside it.
 */
package app.history

import Utils.StringDecoder

import android.content.Context
import app.android.qrscanner.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class IconListAdapter(val context: Context, val rows: List<Map<String, Any?>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * May stay null, in which case taps on rows do nothing.
     */
    var listener: ItemClickListener? = null

    class IconHolder(view : View): RecyclerView.ViewHolder(view){
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)
        val secondIcon: ImageView = view.findViewById(R.id.second_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.icon_row_item, parent, false)
        return IconHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder=holder as IconHolder

        // The value under this key must be an Int drawable resource id, or the cast throws.
        viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, rows[position][StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int))
        // A missing or null value shows as an empty string rather than the text "null".
        viewHolder.title.text=(rows[position][StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: "").toString()

        val iconView = viewHolder.icon
        val conLayout = iconView.parent as ViewGroup
        iconView.setBackgroundColor(ContextCompat.getColor(context , android.R.color.white))
        // The icon's parent must hold an ImageView at child index 1; it is hidden on every bind,
        // so a reused row never keeps it shown.
        val strokeView = conLayout.getChildAt(1) as ImageView
        strokeView.visibility = View.GONE

        viewHolder.itemView.setOnClickListener {
            // Reports the position this row was bound at.
            listener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }
}
