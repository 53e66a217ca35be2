/*
 * Routes clicks from views of a V2AppFragmentActivity to one of two actions picked by an int fixed
 * at construction. Action 0 records the prompt time on the activity and then logs an analytics
 * event. Any other value starts DemoActivity from the activity and then logs an event. The
 * listener keeps a strong reference to the activity for as long as the view holds the listener.
 */
package app.perm;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.android.qrscanner.ui.DemoActivity;
import app.android.qrscanner.ui.V2AppFragmentActivity;
import util.Preconditions;
import app.firebase.AnalyticsLogger;
import Utils.StringDecoder;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 is singled out, so 1, 2 or -1 all open the demo screen.
     */
    public final int action;
    public final V2AppFragmentActivity activity;

    public ActivityClickListener(V2AppFragmentActivity v2AppFragmentActivity, int i) {
        this.action = i;
        this.activity = v2AppFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                V2AppFragmentActivity v2AppFragmentActivity = this.activity;
                V2AppFragmentActivity.Companion starter = V2AppFragmentActivity.Companion;
                Preconditions.check(v2AppFragmentActivity, StringDecoder.decode(new byte[0], new byte[0]));
                // The time is recorded before the event is logged, so it is stored even if the
                // logging call throws.
                v2AppFragmentActivity.recordPromptTime();
                AnalyticsLogger.logger.logEvent(StringDecoder.decode(new byte[0], new byte[0]));
                return;
            default:
                Context context = this.activity;
                V2AppFragmentActivity.Companion starter2 = V2AppFragmentActivity.Companion;
                Preconditions.check(context, StringDecoder.decode(new byte[0], new byte[0]));
                StringDecoder.decode(new byte[0], new byte[0]);
                // An explicit intent naming DemoActivity needs no intent filter, and because the
                // activity itself is the Context, no new-task flag is required to start it.
                Intent intent = new Intent();
                intent.setClass(context, DemoActivity.class);
                context.startActivity(intent);
                AnalyticsLogger.logger.logEvent(StringDecoder.decode(new byte[0], new byte[0]));
                return;
        }
    }
}
