/*
 * Click listener for GroupCodeActivity with two actions chosen at construction. Action 0 sets the
 * activity result from getResultCode and finishes the activity. Any other value opens the item
 * menu with position -1.
 */
package app.perm;

import android.view.View;

import app.android.qrscanner.ui.GroupCodeActivity;
import util.Preconditions;
import Utils.StringDecoder;

public final class GroupResultClickListener implements View.OnClickListener {
    public final int action;
    public final GroupCodeActivity activity;

    public GroupResultClickListener(GroupCodeActivity groupCodeActivity, int i) {
        this.action = i;
        this.activity = groupCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GroupCodeActivity groupCodeActivity = this.activity;
                GroupCodeActivity.Companion companion = GroupCodeActivity.Companion;
                Preconditions.check(groupCodeActivity, StringDecoder.decode(new byte[0], new byte[0]));
                // setResult must come before finish so that the code reaches the caller that
                // started this activity for a result.
                groupCodeActivity.setResult(groupCodeActivity.getResultCode());
                groupCodeActivity.finish();
                return;
            default:
                GroupCodeActivity groupCodeActivity2 = this.activity;
                GroupCodeActivity.Companion companion2 = GroupCodeActivity.Companion;
                Preconditions.check(groupCodeActivity2, StringDecoder.decode(new byte[0], new byte[0]));
                // Passes -1 where GroupItemLongClickListener passes a list position; since adapter
                // positions start at 0, it identifies no row.
                groupCodeActivity2.showItemMenu(-1);
                return;
        }
    }
}
