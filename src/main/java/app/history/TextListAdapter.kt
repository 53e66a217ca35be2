/*
 * Shows a list of strings in RecyclerView rows, building each row's ItemBinding by hand from the
 * inflated layout. Tapping a row passes its index to the optional ItemClickListener.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.binding.ItemBinding
import Utils.StringDecoder

class TextListAdapter(
    private val context: Context,
    private val items: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListener: ItemClickListener? = null

    class TextViewHolder(binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val label: TextView

        init {
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            label = binding.titleText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_, parent, false)
        // If the layout has no title_text child, a NullPointerException is thrown whose message
        // ends with that id's resource name, so a layout mismatch fails when the row is created
        // rather than when it is bound.
        val nullCheckObj = StringDecoder.findChildViewById(view, R.id.title_text) as TextView?
            ?: throw NullPointerException(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + view.resources.getResourceName(R.id.title_text)
            )

        // The cast assumes the layout root is a ConstraintLayout; the title view passed in is the
        // one just found.
        val binding = ItemBinding(
            view as ConstraintLayout,
            nullCheckObj,
            0
        )

        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        return TextViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val vh = holder as TextViewHolder
        // Indices outside the list leave the holder unchanged.
        if (index in items.indices) {
            val item = items[index]
            vh.label.text = item
            vh.itemView.setOnClickListener { v ->
                clickListener?.onItemClick(index)
            }
        }
    }
}
