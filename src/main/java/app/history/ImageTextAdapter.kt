/*
 * Shows a RecyclerView list built from row maps, binding each row's icon and title from values
 * looked up in the map under keys produced by StringDecoder.decode. Each map must hold an Int
 * drawable id and a String under those keys, or the casts in onBindViewHolder throw. Taps are
 * reported by row index to the optional ItemClickListener.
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
import Utils.StringDecoder

class ImageTextAdapter(
    private val context: Context,
    private val rows: List<Map<String, Any>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, row taps are ignored.
     */
    var clickListener: ItemClickListener? = null

    init {
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    class ImageTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val icon: ImageView
        val title: TextView

        init {
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            icon = view.findViewById(R.id.image_)
            title = view.findViewById(R.id.title_text)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.image_text_item, parent, false)
        return ImageTextViewHolder(view)
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val vh = holder as ImageTextViewHolder
        // The looked-up value is cast to Int and used as a drawable resource id; if the key is
        // missing the lookup gives null and the cast fails.
        val drawable = ContextCompat.getDrawable(
            context,
            rows[index][StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )] as Int
        )
        vh.icon.setImageDrawable(drawable)
        vh.title.text = rows[index][StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )] as String

        // Only the index captured at bind time is passed on, not the tapped view.
        vh.itemView.setOnClickListener { v ->
            clickListener?.onItemClick(index)
        }
    }
}
