/*
 * Binds each name into an item_code_select row. Each row gets a fresh ActionClickListener carrying
 * the adapter, the holder and the position.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.ui.adapter.ActionClickListener

/** A list of names of which one is picked: it keeps the picked row's layout and item (see ActionClickListener, mode 5). */
class CodeAdapter(val context: Context, val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both start null, meaning no row has been picked yet.
     */
    var selectedLayout: ConstraintLayout? = null
    var selectedItem: String? = null

    class CodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val indicatorView: ImageView = view.findViewById(R.id.code_item_indicator)
        val titleView: TextView = view.findViewById(R.id.code_item_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CodeHolder(LayoutInflater.from(context).inflate(R.layout.item_code_select, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CodeHolder
        // The indicator is not set here, so a recycled row keeps whatever state its last use left
        // behind.
        holder.titleView.text = items[position]
        // The listener is replaced on every bind, so it always carries the position the row now
        // shows.
        holder.itemView.setOnClickListener(ActionClickListener(this, holder, position, 5))
    }

    override fun getItemCount(): Int = items.size
}
