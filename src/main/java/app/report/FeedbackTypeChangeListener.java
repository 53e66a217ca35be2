/*
 * Turns the checked feedback type radio button into its localized label and stores it in the
 * activity's message field, which FeedbackSendListener requires before it will send.
 */
package app.report;

import android.widget.RadioGroup;

import app.android.appreport.FeedbackActivity;
import app.android.appreport.R;

import util.Preconditions;

public final class FeedbackTypeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    /**
     * Activity whose message field is overwritten on each change.
     */
    public final FeedbackActivity activity;

    public FeedbackTypeChangeListener(final FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        final FeedbackActivity activity = this.activity;
        final FeedbackActivity.Companion companion = FeedbackActivity.Companion;
        Preconditions.checkNotNullParameter(activity, Preconditions.decode(new byte[] {}, new byte[] {}));
        // Each of the three known ids maps to one string resource; any other id leaves the
        // previous message untouched.
        if (checkedId == R.id.feedback_bug) {
            activity.message = activity.getString(R.string.bug);
        } else if (checkedId == R.id.feedback_suggest) {
            activity.message = activity.getString(R.string.suggest);
        } else if (checkedId == R.id.feedback_other) {
            activity.message = activity.getString(R.string.other);
        }
    }
}
