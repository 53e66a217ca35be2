/*
 * Routes a click to one of seven behaviours chosen by mode. It can move the selection highlight in
 * the colour, logo and code lists, or rename or delete entries of the shared
 * GroupCodeActivity.historyEntities list and save the change through HistoryRepository.dataBus. It
 * can also highlight an icon or text row and report it to the owning adapter's listener. The
 * constructors only store owner, data, position and mode, and onClick casts owner and data back to
 * the types its mode expects, so a listener built with a mismatched pair throws a
 * ClassCastException when clicked.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.qrcreate.R
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.android.qrscanner.ui.GroupCodeActivity
import app.dialog.ActionSheetFragment
import app.history.CodeAdapter
import app.history.IconListAdapter
import app.history.TextListAdapter2
import app.android.settings.CodeTabsFragment as HistoryRepository
import kotlin.jvm.internal.Ref

class ActionClickListener : View.OnClickListener {
    /**
     * Selects the onClick branch: 0 colour, 1 logo, 2 rename, 3 delete, 4 icon list, 5 code list,
     * and any other value falls to the text-list branch.
     */
    val mode: Int
    val position: Int
    val owner: Any
    val data: Any

    /**
     * Used by row adapters, where data is the clicked row's view holder.
     */
    constructor(
        owner: RecyclerView.Adapter<*>,
        data: RecyclerView.ViewHolder,
        position: Int,
        mode: Int,
    ) {
        this.mode = mode
        this.position = position
        this.owner = owner
        this.data = data
    }

    /**
     * Used for modes 2 and 3, where data is an ActionSheetFragment or a Ref.BooleanRef, and
     * position indexes historyEntities with an out-of-range value meaning every entry.
     */
    constructor(
        owner: GroupCodeActivity,
        position: Int,
        data: Any,
        mode: Int,
    ) {
        this.mode = mode
        this.position = position
        this.owner = owner
        this.data = data
    }

    /**
     * Fixes mode to 4, so icon-list rows need not pass it.
     */
    constructor(
        position: Int,
        owner: IconListAdapter,
        data: IconListAdapter.IconHolder,
    ) {
        mode = 4
        this.position = position
        this.owner = owner
        this.data = data
    }

    // 按 mode 区分不同列表/页面的点击处理
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val adapter = owner as ColorAdapter
                val viewHolder = data as ColorAdapter.ColorViewHolder
                // Clears the previous row's foreground before marking the new one, so only one row
                // shows the selection drawable; when nothing was selected yet, the ?. call does
                // nothing.
                val oldView = adapter.selectedView
                oldView?.foreground = null
                val newView: View? = viewHolder.itemView
                adapter.selectedView = newView
                // selectBackground picks between two selection drawables; true gives
                // icon_select_bg_status.
                newView?.foreground =
                    ContextCompat.getDrawable(
                        adapter.context,
                        if (adapter.selectBackground) R.drawable.icon_select_bg_status else R.drawable.icon_select_status,
                    )
                adapter.listener?.onItemSelected(position)
            }

            // 点击Logo选中
            1 -> {
                val adapter = owner as LogoAdapter
                val viewHolder = data as LogoAdapter.LogoViewHolder
                val oldView: View? = adapter.selectedView
                oldView?.foreground = null

                val view2: View? = viewHolder.itemView // 新选中项
                adapter.selectedView = view2
                view2?.foreground = ContextCompat.getDrawable(adapter.context, R.drawable.icon_select_status)
                adapter.listener?.onItemSelected(position)
            }

            // 修改分组名
            2 -> {
                val context = owner as GroupCodeActivity
                val dialog = data as ActionSheetFragment
                val groupName = dialog.nameET?.text.toString()
                val codes = GroupCodeActivity.historyEntities
                // A null or empty shared list ends the click with nothing renamed or deleted.
                if (codes.isNullOrEmpty()) return
                if (position < 0 || position >= codes.size) { // 更新所有分组名
                    for (code in codes) {
                        // Inside the loop this return leaves the whole click, so entries after the
                        // first one already named groupName keep their old name and the header
                        // text is not refreshed.
                        if (code.groupName == groupName) return // 名称相同不重复更新
                        code.groupName = groupName
                        HistoryRepository.dataBus.update(context, code)
                    }
                    val binding = context.binding
                    // The header shows the first entry's name, which the loop has just set to
                    // groupName.
                    binding.groupNameView.text = codes[0].groupName
                } else {
                    val code = codes[position]
                    if (code.groupName == groupName) return // 名称相同不重复更新
                    code.groupName = groupName
                    HistoryRepository.dataBus.update(context, code)
                    // The renamed entry leaves the shared list before notifyItemRemoved, so the
                    // adapter's count already matches when it is told.
                    codes.removeAt(position) // 移除修改项
                    context.adapter?.notifyItemRemoved(position)
                }
            }


            3 -> {
                val context = owner as GroupCodeActivity
                // The BooleanRef carries whether collected entries may be deleted too.
                val withFavorite = data as Ref.BooleanRef
                val deletionWithFavorite = withFavorite.element
                val codes = GroupCodeActivity.historyEntities
                if (codes.isNullOrEmpty()) return
                if (position < 0 || position >= codes.size) { // 删除所有记录
                    val removeCodes = ArrayList<HistoryInfoEntity>()
                    // With three entries, one of them collected, and the flag false, two entries
                    // are passed to delete.
                    if (!deletionWithFavorite) { // 不包括收藏（只删未收藏）
                        val tmpCodes = ArrayList<HistoryInfoEntity>()
                        for (code in codes) if (!code.collected) tmpCodes.add(code)
                        removeCodes.addAll(tmpCodes)
                    } else removeCodes.addAll(codes)
                    HistoryRepository.dataBus.delete(context, removeCodes)
                } else { // 删除
                    val code = codes[position]
                    // A collected entry is kept when the flag is false, and then neither the list
                    // nor the adapter changes.
                    if (deletionWithFavorite || !code.collected) {
                        HistoryRepository.dataBus.delete(context, arrayListOf(code))
                        codes.removeAt(position) // 移除删除项
                        context.adapter?.notifyItemRemoved(position)
                    }
                }
            }

            4 -> { // IconListAdapter
                // Out-of-range positions return before any highlight is drawn.
                if (position < 0 || position >= (owner as IconListAdapter).itemCount) return

                (data as IconListAdapter.IconHolder).icon.setBackgroundColor(
                    ContextCompat.getColor(
                        owner.context, R.color.color_blue_alpha_50
                    )
                )
                data.secondIcon.visibility = View.VISIBLE

                if (position >= 0 && position < owner.itemCount) {
                    owner.listener?.onItemClick(position)
                }
            }

            5 -> {
                // 重置上次选中项状态
                val ctx = owner as CodeAdapter
                val oldLayout = ctx.selectedLayout // 上次选中项
                if (oldLayout != null) {
                    // The stored layout's first child must be an ImageView, or this cast throws.
                    val icon = oldLayout.getChildAt(0) as ImageView

                    icon.setSelected(false)
                    oldLayout.isSelected = false
                }

                // 设置当前选中项状态
                val holder = data as CodeAdapter.CodeHolder
                holder.titleView.setSelected(true)
                holder.indicatorView.setSelected(true)
                // The clicked view itself must be a ConstraintLayout, so this listener has to sit
                // on a row whose root is one.
                val layout = view as ConstraintLayout
                ctx.selectedLayout = layout
                // selectedItem changes only for a position inside items, while the visual
                // selection above changes regardless.
                if (position >= 0 && position < ctx.items.size) {
                    ctx.selectedItem = ctx.items[position]
                }
            }

            // 点击高亮
            else -> {
                val adapter = owner as app.history.TextListAdapter2
                val holder = data as app.history.TextListAdapter2.TextHolder
                // The row is highlighted before the bounds check, so a click at an invalid
                // position still changes its look but sends no text.
                holder.label.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.color_blue_alpha_50))
                holder.label.isSelected = true
                holder.label.setTextColor(ContextCompat.getColor(adapter.context, R.color.color_white_text))
                holder.icon.visibility = View.VISIBLE
                val items = adapter.items
                if (position < 0 || items == null || position >= items.size) return
                val text: String = items[position]
                adapter.listener?.onText(text)
            }
        }
    }

}
