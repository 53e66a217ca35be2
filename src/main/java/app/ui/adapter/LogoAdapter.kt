package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.android.qrcreate.R

/**
 * Lớp tạo Adapter chọn logo.
 * logos : Mảng resource id của các logo.
 * selectedPosition : Vị trí cần đưa đưa vào bộ nhớ.
 * Không nằm trong bộ nhớ thì không hiển thị được trạng thái select
 */
class LogoAdapter(val context: Context, private val logos: Array<Int>, var selectedPosition: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedView: View? = null
    var listener: OnItemSelectListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val logoHolder = holder as LogoViewHolder

        /**
         * Hiển thị logo.
         */
        logoHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, logos[position]))
        holder.itemView.setOnClickListener(ActionClickListener(this, logoHolder, position, 1))
        if (this.selectedView == null && position == this.selectedPosition) {
            this.selectedView = holder.itemView
        }

        /**
         * Hiển thị selected
         */
        if (selectedView != null) {
            selectedView!!.foreground = ContextCompat.getDrawable(context, R.drawable.icon_select_status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_logo_view, parent, false)
        return LogoViewHolder(view)
    }



    override fun getItemCount(): Int {
        return logos.size
    }

    /**
     * ViewHolder class giúp quản lý các view trong layout được inflate.
     * Phương thức này thường được sử dụng trong RecyclerView như một cách để tối ưu hóa hiệu suất
     * bằng cách giữ lại các tham chiếu tới các view đã được inflate và sử dụng lại chúng khi cần.
     */
    class LogoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(R.id.item_color_view)
    }
}
