package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.util2.ResultHandler
import com.bumptech.glide.Glide
import java.io.File

/**
 * The codes of one scan group (GroupCodeActivity): the scanned image and the content of each code. A click opens
 * the code, the item's menu button and a long click open its menu. An item's isOnlyDisplayImage hides its text,
 * isFormatImage shows the whole image instead of a cropped one.
 */
class HistoryAdapter(
    private val context: Context,
    private val items: List<HistoryInfoEntity>
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    var itemClickListener: ItemClickListener? = null
    var groupCodeListener: ItemClickListener? = null
    var itemLongClickListener: AdapterView.OnItemLongClickListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.group_item_image)
        val text: TextView = view.findViewById(R.id.group_item_text)
        val more: ImageView = view.findViewById(R.id.group_item_more)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.group_code_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val resolver = ResultHandler.DrawableResources.resolver
        val type = resolver.detectType(context, resolver.getLabelForType(context, item.createType, item.createTypeInt))
        holder.text.text = resolver.formatContent(item.codeContent, type)
        holder.text.visibility = if (item.isOnlyDisplayImage) View.GONE else View.VISIBLE
        holder.image.scaleType = if (item.isFormatImage) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(File(item.imgPath)).into(holder.image)
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(holder.bindingAdapterPosition) }
        holder.more.setOnClickListener { groupCodeListener?.onItemClick(holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener { v ->
            itemLongClickListener?.onItemLongClick(null, v, holder.bindingAdapterPosition, getItemId(position)) ?: false
        }
    }
}
