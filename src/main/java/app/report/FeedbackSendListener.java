/*
 * Handles the close and send buttons of the feedback screen, with the mode given at construction
 * choosing the action. The send path reads state from FeedbackActivity: the type label in message,
 * which FeedbackTypeChangeListener sets, and the text in the bound input field. Input is checked
 * in a fixed order: no type chosen, too short, digits only, then a forbidden substring. Each
 * failure shows its own toast and stops there. On success an intent is built with the author, a
 * subject and a body carrying device and app version details, then started.
 */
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

import kotlin.jvm.functions.Function1;

import receivers.ActivityHelper;

import kotlin.text.StringsKt;

import util.Preconditions;

/**
 * Mode 0 closes the feedback screen; any other mode validates the entered feedback and starts the send intent.
 */
public final class FeedbackSendListener implements View.OnClickListener
{
    /**
     * Zero selects the close action; every other value selects the send action.
     */
    public final int mode;
    /**
     * Screen whose state is read, and which is either finished or used to start the intent.
     */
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
                // Close action ends the activity without reading any input.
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
                    // message stays null until a feedback type radio button is checked, so sending
                    // is blocked until then.
                    if (activity.message == null) {
                        activity.showToast(R.string.feedback_type_select_error);
                    } else {
                        final RadioFormBinding binding = activity.binding;
                        // A null binding is reported through the helper instead of being
                        // dereferenced.
                        if (binding == null) {
                            Preconditions.throwUninitializedPropertyAccessException(Preconditions.decode(new byte[] {}, new byte[] {}));
                            throw null;
                        }
                        // Leading and trailing whitespace is removed first, so padding spaces do
                        // not count toward the length limit.
                        final String content = StringsKt.trim((CharSequence) binding.inputEdit.getText().toString()).toString();
                        // Content must be non-blank and at least 15 characters after trimming. For
                        // example, 14 characters falls through to the length toast at the end,
                        // while 15 moves on to the next checks.
                        if (!StringsKt.isBlank(content) && content.length() >= 15) {
                            // Purely numeric text is refused even when it is long enough.
                            if (TextUtils.isDigitsOnly(content)) {
                                activity.showToast(R.string.feedback_content_only_digits_error);
                            } else if (StringsKt.contains(content, Preconditions.decode(new byte[] {}, new byte[] {}), false)) {
                                activity.showToast(R.string.feedback_content_special_characters_error);
                            } else {
                                // The static callback, when set, runs with the activity before the
                                // intent is built.
                                final Function1 activityCallback = FeedbackActivity.activityCallback;
                                if (activityCallback != null) {
                                    activityCallback.invoke(activity);
                                }
                                // A missing author extra becomes an empty string, so the
                                // one-element array put into the intent never holds null.
                                String author = activity.getIntent()
                                    .getStringExtra(Preconditions.decode(new byte[] {}, new byte[] {}));
                                if (author == null) {
                                    author = "";
                                }
                                // The subject is an opening parenthesis, the chosen type label, a
                                // decoded separator, then the app name.
                                final String subject = "(" + activity.message
                                    + Preconditions.decode(new byte[] {}, new byte[] {})
                                    + activity.getString(R.string.app_name);
                                Preconditions.decode(new byte[] {}, new byte[] {});
                                Preconditions.decode(new byte[] {}, new byte[] {});
                                Preconditions.checkNotNullParameter(subject, Preconditions.decode(new byte[] {}, new byte[] {}));
                                Preconditions.decode(new byte[] {}, new byte[] {});
                                if (!StringsKt.isBlank(content)) {
                                    // The body starts with the trimmed content, followed by
                                    // decoded labels with the device model and SDK level.
                                    final StringBuilder builder = new StringBuilder(content)
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {}))
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {}) + Build.MODEL)
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {})
                                            + Build.VERSION.SDK_INT);
                                    final String versionPrefix = Preconditions.decode(new byte[] {}, new byte[] {});
                                    // The version name is joined to the version code with a dot
                                    // after the decoded prefix. For example, name 1.2 and code 7
                                    // give 1.2.7. The package name is appended last.
                                    final String versionName = activity.getPackageManager()
                                        .getPackageInfo(activity.getPackageName(), 0).versionName;
                                    Preconditions.checkState(versionName, Preconditions.decode(new byte[] {}, new byte[] {}));
                                    final StringBuilder body = builder.append(versionPrefix + versionName + "."
                                            + String.valueOf(activity.getPackageManager()
                                                .getPackageInfo(activity.getPackageName(), 0).versionCode))
                                        .append(Preconditions.decode(new byte[] {}, new byte[] {}) + activity.getPackageName());
                                    // Action and data URI both come from decoded strings; the
                                    // author goes in as a string array, and the subject and body
                                    // as plain string extras.
                                    final Intent emailIntent = new Intent(Preconditions.decode(new byte[] {}, new byte[] {}));
                                    emailIntent.setData(Uri.parse(Preconditions.decode(new byte[] {}, new byte[] {})));
                                    emailIntent.putExtra(Preconditions.decode(new byte[] {}, new byte[] {}), new String[] {
                                        author
                                    });
                                    emailIntent.putExtra(Preconditions.decode(new byte[] {}, new byte[] {}), subject);
                                    emailIntent.putExtra(Preconditions.decode(new byte[] {}, new byte[] {}), body.toString());
                                    activity.startActivity(emailIntent);
                                    // After the intent is started, the activity is passed to
                                    // ActivityHelper.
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
            // Any throwable, including checked ones from getPackageInfo, leaves the method
            // unchanged and without being declared.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from getPackageInfo) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
