/*
 * Shows the colors array as swatches and marks one of them as selected. Each bind gives a row its
 * swatch color as background and a click handler. The view of the row at selectedPosition is
 * remembered in selectedView and gets a selection foreground, using a different drawable when
 * selectBackground is true.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.android.qrcreate.R

/**
 * Lớp Adapter về màu sắc.
 * colors : mảng màu sắc
 * selectedPosition : vị trí cần đưa vào bộ nhớ
 * selectBackground : true nếu đang chọn màu cho background, false trong trường hợp còn lại
 */
class ColorAdapter(val context: Context, private val colors: IntArray, var selectedPosition: Int, var selectBackground: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receiver for selection callbacks, assigned through setListener; it may stay null.
     */
    internal var listener: OnItemSelectListener? = null
    var selectedView: View? = null

    /**
     * Positions run from 0 until colors.size, which getItemCount reports, so colors[position]
     * stays in range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val colorHolder = holder as ColorViewHolder
        /**
         * Hiển thị màu.
         */
        val color = colors[position]

        colorHolder.colorView.setBackgroundColor(color)

        // A new ActionClickListener is attached on every bind, so a recycled row is always handed
        // its current position and holder.
        holder.itemView.setOnClickListener(
            ActionClickListener(this, colorHolder, position, 0)
        )

        // selectedView is captured only once, on the first bind of selectedPosition. Later binds
        // never replace it here.
        if (this.selectedView == null && position == this.selectedPosition) {
            this.selectedView = holder.itemView
        }
        // Every bind puts the selection drawable back on the stored view, even when that view is
        // not the row being bound. Nothing is drawn until a view has been captured.
        if (selectedView != null) {
            if (selectBackground) selectedView!!.setForeground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_select_bg_status
                )
            ) else selectedView!!.setForeground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_select_status
                )
            )
        }
    }

    /**
     * Inflates without attaching, because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_color_view, parent, false)
        return ColorViewHolder(view)
    }

    fun setListener(listener: OnItemSelectListener?) {
        this.listener = listener
    }



    override fun getItemCount(): Int {
        return colors.size
    }



    /**
     * Looks up the swatch view once, when the holder is created, so binding does not search the
     * layout again.
     */
    class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: View = itemView.findViewById(R.id.item_color_view)
    }
}
