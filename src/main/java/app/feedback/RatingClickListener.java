/*
 * Serves three buttons of a rating dialog, chosen by the code given at construction: 0 submits the
 * score, 1 closes the dialog, and any other code stores a flag and logs an analytics event. It
 * reads the score and the optional submit, close and store callbacks from the dialog; the submit
 * path shows a toast or, for a top score with a live activity, starts an intent built from the
 * app's package name.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.android.appreport.R;

import app.callback.ActivityCallback;

import app.firebase.AnalyticsLogger;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.tencent.mmkv.MMKV;

import Utils.StringDecoder;

public final class RatingClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (code) {
            case 0:
                // A score of 0 or less means no rating was chosen; the toast appears and the
                // dialog stays open.
                if (dialog.score <= 0) {
                    Toast.makeText(dialog.getContext(), R.string.report_score_zero_mes,
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    dialog.dismiss();
                    View.OnClickListener submitListener = dialog.submitListener;
                    if (submitListener != null) {
                        submitListener.onClick(v);
                    }
                }

                // Scores below 5, such as 3, only get a success toast; a score of 5 or more opens
                // the external page, and only while the activity is neither finishing nor
                // destroyed.
                if (dialog.score < 5) {
                    Toast.makeText(dialog.getContext(), R.string.report_success,
                            Toast.LENGTH_SHORT).show();
                } else if (dialog.getActivity() != null
                        && !dialog.getActivity().isFinishing()
                        && !dialog.getActivity().isDestroyed()) {
                    ActivityCallback storeCallback = dialog.storeCallback;
                    if (storeCallback != null) {
                        storeCallback.invoke(dialog.getActivity());
                    }

                    Context context;
                    // The URI is the decoded text followed by the dialog context's package name,
                    // and setPackage limits which app may handle the intent.
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + ((context = dialog.getContext()) != null ? context.getPackageName()
                                    : null)));
                    intent.setPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Context startContext = dialog.getContext();
                    if (startContext != null) {
                        startContext.startActivity(intent);
                    }
                }
                return;
            case 1:
                dialog.dismiss();
                View.OnClickListener closeListener = dialog.closeListener;
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                return;
            default:
                // The flag is stored as true under a fixed key before the score is sent to
                // Firebase Analytics and the toggle event is logged.
                MMKV.defaultMMKV()
                        .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                AnalyticsLogger.EventLogger event = AnalyticsLogger.logger;
                int score = dialog.score;
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), score);
                AnalyticsKt.getAnalytics(Firebase.INSTANCE)
                        .logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
                event.logToggleEvent(true);
                return;
        }
    }
    public final int code;
    public final RatingDialog dialog;

    public RatingClickListener(RatingDialog dialog, int code) {
        this.code = code;
        this.dialog = dialog;
    }
}
