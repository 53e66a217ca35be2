/*
 * Collects the flagged items of the second pager fragment and hands them to a DeleteCoroutine2
 * launched in the notification manager's scope.
 */
package app.billing.purchase

import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.billing.purchase.PermissionHandler as HistoryDataFragment
import app.viewmodel2.DeleteCoroutine2

fun delCreateData(page: HistoryDataFragment) {
    // 获取索引为 1 的碎片
    val fragment = page.fragments[1] ?: return
    // 获取已选中的表项数码
    val source = (fragment as CreateViewPagerFragment).items
    // An empty selection is still passed to the coroutine.
    val selected = mutableListOf<Cookie>()
    source.forEach {
        // 只删除选中的表项
        if (it.flagged) {
            // 如果不显示的安全表项则不删除
            if (page.confirmed || !it.secure) {
                selected.add(it)
            }
        }
    }

    // 提交删除连续操作
    with(HistoryDataFragment.notificationManager) {
        launchInScope { DeleteCoroutine2(this, page.requireContext(), selected)() }
    }
}
