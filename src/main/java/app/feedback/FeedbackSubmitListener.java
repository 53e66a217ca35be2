/*
 * Handles a click on the feedback screen: with action 0 it only closes the activity, otherwise it
 * checks the chosen feedback type and the typed text, then builds and starts an intent carrying a
 * title and a body with device and app details. It reads the label set by the type listener, the
 * input field of the activity's binding and an extra from the activity's launch intent. Each
 * failed check shows a toast and returns before anything is sent, and the activity is handed to
 * ActionFinisher only after the intent starts.
 */
package app.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.android.appreport.FeedbackActivity;
import app.android.appreport.R;

import app.binding.RadioBinding;

import app.callback.ActivityCallback;

import app.finish.ActionFinisher;

import app.text.StringSearchKt;
import app.text.StringUtils;

import Utils.StringDecoder;

public final class FeedbackSubmitListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // An action of 0 closes the screen without reading or checking any input; every other
        // value takes the submit path below.
        if (action == 0) {
            activity.finish();
            return;
        }
        try {

            // The label stays null until a feedback type radio button is checked, so the type must
            // be chosen before the text is checked.
            if (activity.label == null) {
                activity.showToast(R.string.feedback_type_select_error);
                return;
            }
            RadioBinding radioBinding = activity.binding;
            // Surrounding whitespace is trimmed before the length check, so "   short   " counts
            // as 5 characters and is rejected.
            final String content = StringSearchKt.trim(radioBinding.inputField.getText()
                    .toString())
                    .toString();

            // Validate input
            if (StringUtils.isEmpty(content)
                    || content.length() < 15) {
                activity.showToast(R.string.feedback_content_length_error);
                return;
            }

            // Text can pass the 15-character minimum and still be all digits, such as
            // "123456789012345", which is rejected here.
            if (TextUtils.isDigitsOnly(content)) {
                activity.showToast(R.string.feedback_content_only_digits_error);
                return;
            }

            if (StringSearchKt.containsAny(content,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                activity.showToast(R.string.feedback_content_special_characters_error);
                return;
            }
            // The static activity callback, when set, runs only after every check has passed and
            // before the intent is built.
            ActivityCallback fun = FeedbackActivity.activityType;
            if (fun != null) {
                fun.invoke(activity);
            }

            // Starts empty so the one-element array passed as an extra below never holds null when
            // the launch intent lacks the extra.
            String from = "";


            Intent launchIntent = activity.getIntent();
            String aid = launchIntent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (aid != null) {
                from = aid;
            }

            final String title = androidx.activity.catch__2.import__3('(')
                    .append(activity.label)
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(activity.getString(R.string.app_name))
                    .toString();
            // decoded values below are not used
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            if (!StringUtils.isEmpty(content)) {
                StringBuilder body = androidx.activity.catch__2.native__3(content)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}) + Build.MODEL)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})
                                + Build.VERSION.SDK_INT);

                String versionLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String versionName = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0).versionName;
                // Version name and code are joined with a dot, so version name 2.1 with code 34
                // appends 2.1.34 after its label.
                body.append(versionLabel + versionName + "."
                                + String.valueOf(activity.getPackageManager()
                                .getPackageInfo(activity.getPackageName(), 0).versionCode))
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})
                                + activity.getPackageName());

                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{from});
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), body.toString());

                activity.startActivity(intent);

                ActionFinisher.INSTANCE.finish(activity);
            }
        } catch (Throwable thrown) {
            // Written as a throw so the compiler sees this path end; sneakyThrow throws itself, so
            // its return value is never produced.
            throw sneakyThrow(thrown);
        }

    }
    public final int action;
    public final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // rethrows checked exceptions (such as a missing package) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
