/*
 * Routes each bus value by kind. A list refreshes a page, and a map carries either a write's
 * outcome or the select-all flag under one key. Anything other than a map with a Boolean under
 * that key leaves the select-all state unchanged.
 */
package app.android.settings

import android.view.View
import androidx.lifecycle.Observer
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.CreateInfoEntity
import Utils.StringDecoder

/**
 * The codes tab's observer of its three buses: 0 the scan history (rows, or a write's result), 1 the created
 * codes (the same), 2 the select-all flag of the list in select mode.
 */
class TabCallback(private val owner: CodeTabsFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        // The key is decoded once per value and then used for every map lookup below.
        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        when (kind) {
            0 -> {
                val fragment = owner.getFirstFragment() ?: return
                if (value is List<*>) {
                    fragment.showEntities(value)
                } else if (value is Map<*, *>) {
                    // Only an explicit false shows the toast; a missing key or true reloads
                    // without one.
                    if (value[key] == false) owner.showToast(R.string.v2_save_failed)
                    fragment.loadHistory()
                }
            }
            1 -> {
                val fragment = owner.getSecondFragment() ?: return
                if (value is List<*>) {
                    // The selection count resets because the entries it counted are being
                    // replaced.
                    fragment.selectedCount = 0
                    fragment.entries.clear()
                    // Elements that are not CreateInfoEntity are dropped, so the empty view
                    // reflects only those.
                    fragment.entries.addAll(value.filterIsInstance<CreateInfoEntity>())
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.binding.emptyLayout.visibility = if (fragment.entries.isEmpty()) View.VISIBLE else View.GONE
                } else if (value is Map<*, *>) {
                    if (value[key] == false) owner.showToast(R.string.v2_save_failed)
                    fragment.loadEntries()
                }
            }
            else -> (value as? Map<*, *>)?.get(key)?.let { if (it is Boolean) owner.binding.imageRight.isSelected = it }
        }
    }
}
