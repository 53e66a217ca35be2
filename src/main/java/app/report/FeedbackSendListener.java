package app.report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.android.appreport.FeedbackActivity;
import app.android.appreport.R;

import databinding.RadioFormBinding;

import functions.UnaryFunction;

import receivers.ActivityHelper;

import text.StringMatcher;
import text.StringUtils;

import util.Preconditions;

/**
 * Mode 0 closes the feedback screen; any other mode validates the entered feedback and starts the send intent.
 */
public final class FeedbackSendListener implements View.OnClickListener
{
    public final int mode;
    public final FeedbackActivity activity;

    public FeedbackSendListener(final FeedbackActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        try {
            switch (this.mode) {
                case 0:
                {
                    final Activity activity = this.activity;
                    final FeedbackActivity.Companion companion = FeedbackActivity.Companion;
                    Preconditions.checkNotNullParameter(activity, Preconditions.decode(new byte[] {}, new byte[] {}));
                    activity.finish();
                    return;
                }
                default:
                {
                    final FeedbackActivity activity = this.activity;
                    final FeedbackActivity.Companion companion = FeedbackActivity.Companion;
                    Preconditions.checkNotNullParameter(activity, Preconditions.decode(new byte[] {}, new byte[] {}));
                    if (activity.message == null) {
                        activity.showToast(R.string.feedback_type_select_error);
                    } else {
                        final RadioFormBinding binding = activity.activityBinding;
                        if (binding == null) {
                            Preconditions.throwUninitializedPropertyAccessException(Preconditions.decode(new byte[] {}, new byte[] {}));
                            throw null;
                        }
                        final String content = StringMatcher.trim(binding.inputEdit.getText().toString()).toString();
                        if (!StringUtils.isEmpty(content) && content.length() >= 15) {
                            if (TextUtils.isDigitsOnly(content)) {
                                activity.showToast(R.string.feedback_content_only_digits_error);
                            } else if (StringMatcher.containsChars(content, Preconditions.decode(new byte[] {}, new byte[] {}))) {
                                activity.showToast(R.string.feedback_content_special_characters_error);
                            } else {
                                final UnaryFunction activityCallback = FeedbackActivity.activityCallback;
                                if (activityCallback != null) {
                                    activityCallback.invoke(activity);
                                }
                                String author = activity.getIntent()
                                    .getStringExtra(Preconditions.decode(new byte[] {}, new byte[] {}));
                                if (author == null) {
                                    author = "";
                                }
                                final String subject = "(" + activity.message
                                    + Preconditions.decode(new byte[] {}, new byte[] {})
                                    + activity.getString(R.string.app_name);
                                Preconditions.decode(new byte[] {}, new byte[] {});
                                Preconditions.decode(new byte[] {}, new byte[] {});
                                Preconditions.checkNotNullParameter(subject, Preconditions.decode(new byte[] {}, new byte[] {}));
                                Preconditions.decode(new byte[] {}, new byte[] {});
                                if (!StringUtils.isEmpty(content)) {
                                    final StringBuilder builder = androidx.activity.new__2.import__3(content)
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {}))
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {}) + Build.MODEL)
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {})
                                            + Build.VERSION.SDK_INT);
                                    final String versionPrefix = Preconditions.decode(new byte[] {}, new byte[] {});
                                    final String versionName = activity.getPackageManager()
                                        .getPackageInfo(activity.getPackageName(), 0).versionName;
                                    Preconditions.checkState(versionName, Preconditions.decode(new byte[] {}, new byte[] {}));
                                    final StringBuilder body = builder.append(versionPrefix + versionName + "."
                                            + String.valueOf(activity.getPackageManager()
                                                .getPackageInfo(activity.getPackageName(), 0).versionCode))
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {}) + activity.getPackageName());
                                    final Intent emailIntent = new Intent(Preconditions.decode(new byte[] {}, new byte[] {}));
                                    emailIntent.setData(Uri.parse(Preconditions.decode(new byte[] {}, new byte[] {})));
                                    emailIntent.putExtra(Preconditions.decode(new byte[] {}, new byte[] {}), new String[] {
                                        author
                                    });
                                    emailIntent.putExtra(Preconditions.decode(new byte[] {}, new byte[] {}), subject);
                                    emailIntent.putExtra(Preconditions.decode(new byte[] {}, new byte[] {}), body.toString());
                                    activity.startActivity(emailIntent);
                                    ActivityHelper.ActivityHelper.finish(activity);
                                }
                            }
                        } else {
                            activity.showToast(R.string.feedback_content_length_error);
                        }
                    }
                    return;
                }
            }
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from getPackageInfo) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
