/*
 * Lists plain strings as RecyclerView rows from text_icon_row. Each bound row shows its string,
 * and clicking the text reports that string to listener.
 */
package adapters

import app.android.qrscanner.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextIconListAdapter(val context: Context, private val items: List<String>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnValueSelectListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectableHolder = holder as TextIconHolder
        // A null list or an out-of-range position leaves the row untouched.
        if (items != null && position >= 0 && position < items.size) {
            val token: String = items[position]
            selectableHolder.label.text = token
            // Only the label takes clicks, not the whole row. listener must be set before a click,
            // because it is dereferenced with !!.
            selectableHolder.label.setOnClickListener { view: View? ->
                listener!!.onValueSelected(selectableHolder.label.text.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.text_icon_row, parent, false)
        return TextIconHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class TextIconHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.textValue)
        val icon: ImageView = view.findViewById(R.id.imageIcon)
    }
}
