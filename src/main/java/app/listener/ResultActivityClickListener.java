/*
 * Routes a click on the create-result screen to one of three activity actions, chosen by the
 * action code given at construction. Code 0 opens the editor, code 1 calls showAdAndFinish with
 * ResourceIds.finishId, and every other code shows the exit dialog. Each branch first checks that
 * the stored activity is non-null.
 */
package app.listener;

import android.view.View;

import app.android.qrscanner.ui.BaseResultActivity;
import app.android.qrscanner.ui.CreateResultActivity;
import util.Preconditions;
import adunits.ResourceIds;

public final class ResultActivityClickListener implements View.OnClickListener {
    public final CreateResultActivity activity;
    /**
     * Fixed per instance, so one listener class can serve several buttons; an unknown code falls
     * through to the exit-dialog branch.
     */
    public final int action;

    public ResultActivityClickListener(CreateResultActivity createResultActivity, int i) {
        this.action = i;
        this.activity = createResultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CreateResultActivity activity = this.activity;
                int i = CreateResultActivity.defaultValue;
                Preconditions.checkParameterNotNull(activity, Preconditions.decode(new byte[]{}, new byte[]{}));
                activity.openEditor();
                return;
            case 1:
                BaseResultActivity activity1 = this.activity;
                int i2 = CreateResultActivity.defaultValue;
                Preconditions.checkParameterNotNull(activity1, Preconditions.decode(new byte[]{}, new byte[]{}));
                activity1.showAdAndFinish(ResourceIds.finishId);
                return;
            default:
                CreateResultActivity activity2 = this.activity;
                int i3 = CreateResultActivity.defaultValue;
                Preconditions.checkParameterNotNull(activity2, Preconditions.decode(new byte[]{}, new byte[]{}));
                activity2.showExitDialog();
                return;
        }
    }
}
