/*
 * Handles taps on an index in a HistoryViewPagerFragment's list. Outside selection mode it opens
 * ScanResultActivity with the item's content. Otherwise it toggles the item's flag, keeps the
 * fragment's selected count in step, and reports whether every item is selected.
 */
package app.billing.purchase

import android.content.Intent
import app.history.ItemClickListener as OnIndexSelectListener
import app.android.qrscanner.ui.V2ScanResultActivity as ScanResultActivity
import util.Preconditions

class SettingsItemClickListener(val fragment: HistoryViewPagerFragment) : OnIndexSelectListener {

    override fun onItemClick(index: Int) {
        // Indices outside the list, such as -1 or items.size, are ignored with no effect.
        if (index !in fragment.items.indices) return

        val item = fragment.items[index]
        // A null adapter makes the selection-mode test false, so the tap falls through to
        // toggling.
        val adapter = fragment.adapter

        // Outside selection mode a tap opens the scan result instead of toggling the item
        if (adapter?.source?.isSelectionMode == false) {
            val content = item.codeContent

            val intent = Intent().apply {
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), content)
                setClass(fragment.requireContext(), ScanResultActivity::class.java)
            }

            // The fragment's launcher is used when present; without it the fallback is
            // startActivityForResult with request code 220401.
            val launcher = fragment.permissionLauncher
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                fragment.startActivityForResult(intent, 220401)
            }
            return
        }

        item.flagged = !item.flagged

        // Redraws only the tapped row so its flag change shows.
        adapter?.notifyItemChanged(index)

        if (item.flagged) {
            fragment.selectedCount++
        } else {
            fragment.selectedCount--
        }

        // For example, 3 items with all 3 flagged passes true, and unflagging one then passes
        // false.
        PermissionHandler.Companion.lifecycleTracker.setResult(fragment.selectedCount == fragment.items.size)
    }
}
