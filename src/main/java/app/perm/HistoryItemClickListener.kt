/*
 * Opens the scan-result screen for a tapped history row, using the group activity's shared static
 * history list.
 */
package app.perm

import android.content.Intent
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.android.qrscanner.ui.GroupCodeActivity
import app.android.qrscanner.ui.V2ScanResultActivity
import app.history.ItemClickListener
import Utils.StringDecoder as __StringDecoder

class HistoryItemClickListener(private val activity: GroupCodeActivity) : ItemClickListener {
    override fun onItemClick(position: Int) {
        val history: ArrayList<HistoryInfoEntity>? = GroupCodeActivity.historyEntities
        // A null or empty list ends the click with no navigation.
        if (history == null || history.isEmpty()) return
        // The position is not checked against the list size, and entry!! throws if the stored
        // element is null.
        val entry: HistoryInfoEntity? = history[position]
        val intent = Intent()
        intent.putExtra(__StringDecoder.decode(byteArrayOf(), byteArrayOf()), entry!!.id)
        intent.setClass(activity, V2ScanResultActivity::class.java)
        // The result returns to the activity under request code 220401.
        activity.startActivityForResult(intent, 220401)
    }
}
