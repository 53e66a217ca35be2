/*
 * Forwards a list item's click position to the group code activity's item menu.
 */
package app.perm

import app.android.qrscanner.ui.GroupCodeActivity
import app.history.ItemClickListener

class GroupCodeListener(
    private val activity: GroupCodeActivity
) : ItemClickListener {

    override fun onItemClick(position: Int) {
        activity.showItemMenu(position)
    }
}
