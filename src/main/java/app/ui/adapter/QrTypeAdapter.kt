/*
 * Binds rows that each show an icon drawable and a label string taken by position from two
 * parallel resource-id lists, and gives each row a ClickListener built with mode 0.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.qrcreate.R

/**
 * 类型选择
 */
class QrTypeAdapter(
    val context: Context,
    val labelIds: MutableList<Int>,
    val iconIds: MutableList<Int>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener: AdapterView.OnItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates TypeViewHolder, so this cast holds.
        holder as TypeViewHolder
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, iconIds[position]))
        holder.name.text = context.getString(labelIds[position])
        holder.itemView.setOnClickListener(ClickListener(this, position, 0))
        // The bottom spacer shows only on the last row of a list longer than four items: with 6
        // icons position 5 shows it, with 4 icons position 3 stays hidden.
        if (position == iconIds.size - 1 && position > 3) {
            holder.paddingBottom.visibility = View.VISIBLE
        } else {
            holder.paddingBottom.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TypeViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_qr_create_type,
                parent, false
            )
        )
    }

    /**
     * The count comes from labelIds while binding also indexes iconIds, so both lists must hold at
     * least this many entries.
     */
    override fun getItemCount(): Int {
        return labelIds.size
    }

    class TypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.item_icon)
        val name: TextView = view.findViewById(R.id.item_name)
        val paddingBottom: View = view.findViewById(R.id.item_padding_bottom)
    }

}
