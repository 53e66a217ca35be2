/*
 * Stateless click listeners that only report analytics: kind 0 logs a named event, and any other
 * kind logs a toggle event. The two shared instances cover kinds 0 and 1, so callers can reuse
 * them instead of creating one per view.
 */
package app.perm;

import android.view.View;

import app.android.qrscanner.ui.V2AppFragmentActivity;
import app.firebase.AnalyticsLogger;
import Utils.StringDecoder;

public final class ButtonClickListener implements View.OnClickListener {
    public static final ButtonClickListener primaryInstance = new ButtonClickListener(0);
    public static final ButtonClickListener secondaryInstance = new ButtonClickListener(1);
    public final int kind;

    public ButtonClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                V2AppFragmentActivity.Companion starter = V2AppFragmentActivity.Companion;
                AnalyticsLogger.logger.logEvent(StringDecoder.decode(new byte[0], new byte[0]));
                return;
            default:
                // Always passes false as the toggle state, whatever the clicked view looks like.
                AnalyticsLogger.logger.logToggleEvent(false);
                return;
        }
    }
}
