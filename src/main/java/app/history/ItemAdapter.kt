/*
 * Shows the codes of one scan group, each row with an image loaded by Glide from a file and
 * content text formatted for the code's type. Click and long-click listeners are attached once per
 * holder and forward to the three listener fields, which start null. Each bind derives a label
 * from the item's type fields, detects the type from that label, then formats the content with it.
 */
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
 * The codes of one scan group (GroupCodeActivity): the scanned image and the content of each code. A click
 * (ClickListener 0) opens the code, the item's menu button (ClickListener 1) and a long click (LongClickListener)
 * open its menu. An item's isOnlyDisplayImage hides its text, isFormatImage shows the whole image uncropped.
 */
class ItemAdapter(
    private val context: Context,
    private val items: List<HistoryInfoEntity>
) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    @JvmField var primaryClickListener: ItemClickListener? = null
    @JvmField var secondaryClickListener: ItemClickListener? = null
    @JvmField var longClickListener: AdapterView.OnItemLongClickListener? = null

    // GroupCodeActivity's names for the three listeners
    var itemClickListener by this::primaryClickListener
    /**
     * Each alias delegates to its field, so reading or setting either name reaches the same value.
     */
    var groupCodeListener by this::secondaryClickListener
    var itemLongClickListener by this::longClickListener

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.group_item_image)
        val text: TextView = view.findViewById(R.id.group_item_text)
        val more: ImageView = view.findViewById(R.id.group_item_more)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(context).inflate(R.layout.group_code_item, parent, false))
        // Listeners are set here rather than in bind, so each holder gets them once and recycling
        // creates no new ones.
        holder.itemView.setOnClickListener(ClickListener(this, holder, 0))
        holder.more.setOnClickListener(ClickListener(this, holder, 1))
        holder.itemView.setOnLongClickListener(LongClickListener(this, holder))
        return holder
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val resolver = ResultHandler.DrawableResources.resolver
        val type = resolver.detectType(context, resolver.getLabelForType(context, item.createType, item.createTypeInt))
        holder.text.text = resolver.formatContent(item.codeContent, type)
        // Visibility is set both ways on every bind, so a recycled holder never keeps text hidden
        // from another item.
        holder.text.visibility = if (item.isOnlyDisplayImage) View.GONE else View.VISIBLE
        holder.image.scaleType = if (item.isFormatImage) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        // Glide replaces any earlier load on the same ImageView, so a recycled row does not show
        // the previous item's image.
        Glide.with(context).load(File(item.imgPath)).into(holder.image)
    }
}
