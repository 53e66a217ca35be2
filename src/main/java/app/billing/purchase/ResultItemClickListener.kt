/*
 * Handles taps on list rows. In normal mode it opens CreateResultActivity for the tapped item; in
 * select mode, or with no adapter, it toggles the row's flag, updates checkedCount and reports
 * whether every row is checked.
 */
package app.billing.purchase

import android.content.Intent
import app.history.ItemClickListener as OnIndexSelectListener
import app.billing.purchase.PermissionHandler as HistoryDataFragment
import app.android.qrscanner.ui.CreateResultActivity
import Utils.StringDecoder as StringCodec

class ResultItemClickListener(
    private val fragment: CreateViewPagerFragment
) : OnIndexSelectListener {

    override fun onItemClick(index: Int) {
        // 无选中
        if (index < 0 || index >= fragment.items.size) {
            return
        }
        val item = fragment.items[index]
        val adapter = fragment.adapter
        if (adapter != null && !adapter.source.singleSelect) {
            // 跳转至结果页
            val expires = item.expiresAt
            // 准备参数
            val intent = Intent()
            intent.putExtra(StringCodec.decode(byteArrayOf(), byteArrayOf()), expires)
            intent.setClass(fragment.requireContext(), CreateResultActivity::class.java)
            // 跳转到结果页面上并等待返回
            val launcher = fragment.settingsLauncher
            // The fragment's stored launcher is preferred; without it, the request-code call with
            // 220126 is used.
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                fragment.startActivityForResult(intent, 220126)
            }
            return
        }

        // 切换点
        item.flagged = !item.flagged

        // 重绘单行表项
        val state = item.flagged
        adapter?.notifyItemChanged(index)
        if (state) ++fragment.checkedCount else --fragment.checkedCount

        // 通知是否已全选
        HistoryDataFragment.lifecycleTracker.setResult(fragment.checkedCount == fragment.items.size)
    }
}
