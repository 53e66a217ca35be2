/*
 * Binds history and created-code records from a shared holder into RecyclerView rows.
 * onCreateViewHolder inflates one row layout and wraps it in ViewHolder, which caches the row's
 * child views. onBindViewHolder then fills those views from the item at that position. It branches
 * on whether the item is a HistoryInfoEntity or a CreateInfoEntity, and it uses ResultHandler's
 * drawable resolver for labels, formatted content and icons. The holder's selectable flag decides
 * how the box icon is drawn, and each row gets a ClickListener built from the adapter and the
 * row's position.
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
import app.android.qrscanner.db.entity.CreateInfoEntity
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.HistoryInfoEntity
import history.HistoryItemsHolder as DataSource
import app.ui.adapter.ClickListener
import app.util2.DateHelper
import app.util2.ResultHandler

/**
 * source.items is read on every count and bind, and the bound position indexes it directly.
 */
class QrHistoryAdapter(
    val context: Context,
    val source: DataSource
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var listener: ItemClickListener? = null

    /**
     * Looks up every child view once, when the holder is created, so binding only assigns values.
     * The inflated layout must contain all seven ids.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val typeIcon: ImageView
        val starIcon: ImageView
        val contentText: TextView
        val dateText: TextView
        val collectedIcon: ImageView
        val beautifyIcon: ImageView
        val groupCountText: TextView
        init {
            typeIcon = view.findViewById(R.id.type_icon)
            starIcon = view.findViewById(R.id.star_icon)
            contentText = view.findViewById(R.id.content_text)
            dateText = view.findViewById(R.id.date_text)
            collectedIcon = view.findViewById(R.id.collected_icon)
            beautifyIcon = view.findViewById(R.id.beautify_icon)
            groupCountText = view.findViewById(R.id.group_count_text)
        }
    }

    /**
     * The row count equals the holder's item count, so an empty list produces no rows to bind.
     */
    override fun getItemCount(): Int {
        return source.items.size
    }

    /**
     * Fills one row. An item of neither entity type gets no content, date or icon set here, so a
     * recycled row keeps whatever an earlier bind left. For any in-range position, the box icon
     * and the click listener are always refreshed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder, which only ever creates this ViewHolder type.
        val viewHolder = holder as ViewHolder

        // A position past the end of items leaves the row untouched, including its click listener.
        if (position < source.items.size) {
            val dataItem = source.items[position]
            val resourceManager = ResultHandler.DrawableResources.resolver
            // Stays false unless one of the entity branches copies the item's own selectState.
            var selectState = false

            if (dataItem is HistoryInfoEntity) {
                val history = dataItem
                // Example entries skip formatting: the text is the localized example string
                // followed directly by createType, with no separator.
                if (history.example) {
                    viewHolder.contentText.text = context.getString(R.string.example) + history.createType
                } else {
                    // Content passes through three resolver steps: a label built from both type
                    // fields, a decode type detected from that label, and then formatting of the
                    // content by that decode type.
                    val typeLabel = resourceManager.getLabelForType(
                        context, history.createType, history.createTypeInt)
                    // Grouped entries show the group name instead of the code content
                    val codeContent = if (history.groupName.isNullOrBlank()) {
                        history.codeContent
                    } else {
                        // isNullOrBlank returning false guarantees that groupName is non-null, so
                        // this !! cannot throw.
                        history.groupName!!
                    }
                    val decodeType = resourceManager.detectType(context, typeLabel)
                    val formattedContent = resourceManager.formatContent(codeContent, decodeType)
                    viewHolder.contentText.text = formattedContent
                }

                viewHolder.dateText.text = if (history.example) {
                    DateHelper.formatDate(
                        context, history.date)
                } else {
                    DateHelper.formatDate(
                        context, history.date)
                }

                selectState = history.selectState
                // QR code entries get an icon chosen from the createType string. Every other type
                // gets an icon chosen by its integer type.
                val drawable = if (history.createTypeInt == DataType.QRCODE.typeInt) {
                    resourceManager.getIconForContent(context, history.createType)
                } else {
                    resourceManager.getIconForType(context, history.createTypeInt)
                }
                viewHolder.typeIcon.setImageDrawable(drawable)

                viewHolder.collectedIcon.visibility =
                    if (history.collected) View.VISIBLE else View.GONE
                // History rows never show the beautify icon; only CreateInfoEntity rows can show
                // it.
                viewHolder.beautifyIcon.visibility = View.GONE
                // A missing group list counts as 0. The badge appears only for two or more
                // entries: 1 hides it, while 3 shows "3". The text is set even when the badge is
                // hidden.
                val count = history.groupList?.size ?: 0
                viewHolder.groupCountText.visibility =
                    if (count > 1) View.VISIBLE else View.GONE
                viewHolder.groupCountText.text = count.toString()
            }

            // Follows the same steps as the history branch, except that the raw codeContent is
            // always used and the beautify icon follows isBeautify. The group count badge is not
            // touched here, so a recycled row keeps its earlier badge state.
            if (dataItem is CreateInfoEntity) {
                val createInfo = dataItem as CreateInfoEntity
                if (createInfo.example) {
                    viewHolder.contentText.text = context.getString(R.string.example) + createInfo.createType
                } else {
                    val typeLabel = resourceManager.getLabelForType(
                        context, createInfo.createType, createInfo.createTypeInt)
                    val decodeType = resourceManager.detectType(context, typeLabel)
                    val formattedContent = resourceManager.formatContent(createInfo.codeContent, decodeType)
                    viewHolder.contentText.text = formattedContent
                }

                viewHolder.dateText.text = if (createInfo.example) {
                    DateHelper.formatDate(
                        context, createInfo.date)
                } else {
                    DateHelper.formatDate(
                        context, createInfo.date)
                }

                selectState = createInfo.selectState
                val drawable = if (createInfo.createTypeInt == DataType.QRCODE.typeInt) {
                    resourceManager.getIconForContent(context, createInfo.createType)
                } else {
                    resourceManager.getIconForType(context, createInfo.createTypeInt)
                }
                viewHolder.typeIcon.setImageDrawable(drawable)

                viewHolder.collectedIcon.visibility =
                    if (createInfo.collected) View.VISIBLE else View.GONE
                viewHolder.beautifyIcon.visibility =
                    if (createInfo.isBeautify) View.VISIBLE else View.GONE
            }

            // In selection mode the box reflects the item's selection state
            if (!source.selectable) {
                // Outside selection mode the box always uses the unselected drawable, and its
                // selected state is not reset here.
                val starDrawable = ContextCompat.getDrawable(
                    context, R.drawable.generic_box_unselected)
                viewHolder.starIcon.setImageDrawable(starDrawable)
            } else {
                val starDrawable = ContextCompat.getDrawable(
                    context, R.drawable.scan_check)
                viewHolder.starIcon.setImageDrawable(starDrawable)
                // The selected state comes from the bound entity, or is false for an item of
                // neither entity type.
                viewHolder.starIcon.setSelected(selectState)
            }

            // The position is captured as a value at bind time, so if items shift without a
            // rebind, this row's listener still carries the old position.
            viewHolder.itemView.setOnClickListener(ClickListener(this, position, 3))
        }
    }

    /**
     * Ignores viewType, so every row uses the one container layout. attachToRoot is false because
     * RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.adapter_qr_history_container, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Has the same effect as assigning the public listener field directly.
     */
    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }
}
