/*
 * Click listener for V2CreateResultActivity with three actions chosen at construction: 0 opens the
 * editor, 1 finishes with a result, and any other value asks the activity to confirm exit. The
 * first two are skipped while the activity is finishing, so a late click during teardown does
 * nothing, whereas the exit confirmation runs in every case.
 */
package app.perm;

import android.view.View;

import app.android.qrscanner.ui.V2CreateResultActivity;
import util.Preconditions;
import Utils.StringDecoder;

public final class ResultClickListener implements View.OnClickListener {
    public final int action;
    public final V2CreateResultActivity activity;

    public ResultClickListener(V2CreateResultActivity v2CreateResultActivity, int i) {
        this.action = i;
        this.activity = v2CreateResultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                V2CreateResultActivity v2CreateResultActivity = this.activity;
                int i = V2CreateResultActivity.ZERO;
                Preconditions.check(v2CreateResultActivity, StringDecoder.decode(new byte[0], new byte[0]));
                // isFinishing becomes true once finish has been called on the activity, which
                // filters out taps handled after the screen has started closing.
                if (!v2CreateResultActivity.isFinishing()) {
                    v2CreateResultActivity.openEditor();
                    return;
                }
                return;
            case 1:
                V2CreateResultActivity v2CreateResultActivity2 = this.activity;
                int i2 = V2CreateResultActivity.ZERO;
                Preconditions.check(v2CreateResultActivity2, StringDecoder.decode(new byte[0], new byte[0]));
                // Same guard as action 0, so the result is not delivered again by a tap that
                // arrives while the activity is already finishing.
                if (!v2CreateResultActivity2.isFinishing()) {
                    v2CreateResultActivity2.finishWithResult();
                    return;
                }
                return;
            default:
                V2CreateResultActivity v2CreateResultActivity3 = this.activity;
                int i3 = V2CreateResultActivity.ZERO;
                Preconditions.check(v2CreateResultActivity3, StringDecoder.decode(new byte[0], new byte[0]));
                v2CreateResultActivity3.confirmExit();
                return;
        }
    }
}
