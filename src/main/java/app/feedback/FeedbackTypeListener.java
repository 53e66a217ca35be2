/*
 * Maps the checked feedback-type radio button to a localized label stored on the activity, which
 * the submit listener requires before sending anything. An id other than the three known buttons
 * leaves the label unchanged.
 */
package app.feedback;

import android.widget.RadioGroup;

import app.android.appreport.FeedbackActivity;
import app.android.appreport.R;

public final class FeedbackTypeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.feedback_bug) {
            activity.label = activity.getString(R.string.bug);
        } else if (checkId == R.id.feedback_suggest) {
            activity.label = activity.getString(R.string.suggest);
        } else if (checkId == R.id.feedback_other) {
            activity.label = activity.getString(R.string.other);
        }
    }
    public final FeedbackActivity activity;

    public FeedbackTypeListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
