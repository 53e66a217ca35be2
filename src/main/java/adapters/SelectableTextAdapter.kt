/*
 * Shows a fixed list of strings, one row each, and keeps a single picked value. Tapping a row
 * makes it the pick and redraws every row, so only rows equal to it show the tick.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R

/** The barcode form's list of code formats: one is picked (selectedValue), shown ticked. */
class SelectableTextAdapter(val context: Context, private val items: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until a row is tapped or a caller sets it. Matching is by string equality, so
     * duplicate entries are ticked together.
     */
    var selectedValue: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.selectable_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = items[position]
        holder.itemView.findViewById<TextView>(R.id.textValue).text = value
        holder.itemView.findViewById<ImageView>(R.id.imageIcon).visibility =
            if (value == selectedValue) View.VISIBLE else View.GONE
        // Each bind sets a new click listener that replaces the old one, so a recycled row always
        // picks its current value.
        holder.itemView.setOnClickListener {
            selectedValue = value
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
