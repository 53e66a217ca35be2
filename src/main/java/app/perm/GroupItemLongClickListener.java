/*
 * Turns a long press on a list item of GroupCodeActivity into a call to showItemMenu with the
 * pressed position.
 */
package app.perm;

import android.view.View;
import android.widget.AdapterView;

import app.android.qrscanner.ui.GroupCodeActivity;
import util.Preconditions;
import Utils.StringDecoder;

public final class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final GroupCodeActivity activity;

    public GroupItemLongClickListener(GroupCodeActivity groupCodeActivity) {
        this.activity = groupCodeActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long j) {
        GroupCodeActivity groupCodeActivity = this.activity;
        GroupCodeActivity.Companion companion = GroupCodeActivity.Companion;
        Preconditions.check(groupCodeActivity, StringDecoder.decode(new byte[0], new byte[0]));
        groupCodeActivity.showItemMenu(position);
        // Returning true consumes the long press, so the adapter view does not also treat it as a
        // click or show a context menu.
        return true;
    }
}
