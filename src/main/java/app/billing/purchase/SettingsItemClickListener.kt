package app.billing.purchase

import android.content.Intent
import adapters.OnIndexSelectListener
import app.android.qrscanner.ui.ScanResultActivity
import util.Preconditions

class SettingsItemClickListener(val fragment: HistoryViewPagerFragment) : OnIndexSelectListener {

    override fun onIndexSelected(index: Int) {
        if (index !in fragment.items.indices) return

        val item = fragment.items[index]
        val adapter = fragment.adapter

        // Outside selection mode a tap opens the scan result instead of toggling the item
        if (adapter?.source?.isSelectionMode == false) {
            val content = item.contentValue

            val intent = Intent().apply {
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), content)
                setClass(fragment.requireContext(), ScanResultActivity::class.java)
            }

            val launcher = fragment.permissionLauncher
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                fragment.startActivityForResult(intent, 220401)
            }
            return
        }

        item.selected = !item.selected

        adapter?.notifyItemChanged(index)

        if (item.selected) {
            fragment.selectedCount++
        } else {
            fragment.selectedCount--
        }

        PermissionHandler.Companion.lifecycleTracker.setResult(fragment.selectedCount == fragment.items.size)
    }
}
