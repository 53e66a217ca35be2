/*
 * Shows tokens as selectable RecyclerView rows, each labelled with the token's issuer and key.
 * selectedId names the issuer to highlight. Each bind recolors the row through updateSelection. A
 * row click passes the row's label text to listener. Changing selectedId only shows on rows that
 * are bound again.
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
import app.android.qrscanner.R
import app.cookie.Token

/**
 * A null items list is allowed and gives zero rows.
 */
class SelectableListAdapter(@JvmField val context: Context, @JvmField val items: List<Token>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var selectedId: String? = null
    @JvmField var container: ViewGroup? = null
    @JvmField var listener: OnValueSelectListener? = null

    /**
     * Expects the row's child 0 to be a TextView and child 1 an ImageView, or the casts throw. A
     * selected row gets a dark gray background, white text and a visible icon. Any other row gets
     * a white background, black text and a gone icon.
     */
    fun updateSelection(container: ViewGroup, isSelected: Boolean) {
        container.setBackgroundColor(
            ContextCompat.getColor(
                context,
                (if (isSelected) R.color.colorDarkGray else android.R.color.white)
            )
        )
        (container.getChildAt(0) as TextView).setTextColor(
            ContextCompat.getColor(
                context,
                (if (isSelected) R.color.colorWhite else R.color.colorBlack)
            )
        )
        (container.getChildAt(1) as ImageView).visibility =
            if (isSelected) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectableHolder = holder as SelectableHolder
        // Positions outside items leave the recycled row unchanged.
        if (items != null && position >= 0 && position < items.size) {
            val token: Token = items[position]
            // For example, issuer "Mail" with key "abc" shows "Mail abc".
            selectableHolder.label.text = token.issuer + " " + token.key
            // Only the issuer is compared, so every row sharing that issuer is highlighted. A null
            // or empty selectedId highlights no row.
            val isSelected =
                selectedId != null && selectedId!!.isNotEmpty() && selectedId == token.issuer
            // This runs for both states, so a recycled row never keeps the colors from an earlier
            // binding.
            updateSelection(holder.itemView as ViewGroup, isSelected)
            // The listener gets the whole label, such as "Mail abc", not the issuer alone. With no
            // listener set, a click does nothing.
            holder.itemView.setOnClickListener { view: View? ->
                listener?.onValueSelected(selectableHolder.label.text.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.selectable_row, parent, false)
        return SelectableHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setListener(listener: OnValueSelectListener?) {
        this.listener = listener
    }

    class SelectableHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.textValue)

        /**
         * Construction throws if the row has no imageIcon view that is an ImageView.
         */
        init {
            view.findViewById<View>(R.id.imageIcon) as ImageView
        }
    }
}
