/*
 * Serves the buttons of ReportDialogFragment, with the mode from the constructor choosing the
 * action. Mode 0 submits the selected score and mode 1 dismisses the dialog. Any other mode
 * records a flag in the default MMKV store and logs the score to Firebase Analytics. The dialog
 * supplies the shared state: selectedScore, plus the optional clickListener, dismissListener and
 * callback, each checked for null before use.
 */
package app.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.android.appreport.R;
import app.android.firebase.FirebaseKit;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.tencent.mmkv.MMKV;

import functions.UnaryFunction;

import util.Preconditions;

public final class ReportScoreClickListener implements View.OnClickListener {
    /**
     * 0 submits, 1 dismisses, and any other value logs.
     */
    public final int mode;
    public final ReportDialogFragment dialog;

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                ReportDialogFragment this$0 = this.dialog;
                int zero = ReportDialogFragment.ZERO;
                Preconditions.checkNotNullParameter(this$0, Preconditions.decode(new byte[]{}, new byte[]{}));
                // A score of zero or below is refused with a short toast (duration 0 is
                // Toast.LENGTH_SHORT), and the dialog stays open.
                if (this$0.selectedScore <= 0) {
                    Toast.makeText(this$0.getContext(), R.string.report_score_zero_mes, 0).show();
                } else {
                    // The dialog is dismissed before the outer click listener runs.
                    this$0.dismiss();
                    View.OnClickListener onClickListener = this$0.clickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    // Scores 1 to 4 only show a success toast. A score of 5 or more goes on to the
                    // callback and the outside intent.
                    if (this$0.selectedScore < 5) {
                        Toast.makeText(this$0.getContext(), R.string.report_success, 0).show();
                    } else {
                        UnaryFunction function1 = this$0.callback;
                        if (function1 != null) {
                            // requireActivity is reached only when a callback is set.
                            FragmentActivity requireActivity = this$0.requireActivity();
                            Preconditions.checkState(requireActivity, Preconditions.decode(new byte[]{}, new byte[]{}));
                            function1.invoke(requireActivity);
                        }
                        Context packageContext;
                        // The intent data is a decoded prefix followed by the package name, and
                        // setPackage limits it to one decoded target package.
                        Intent intent = new Intent(Preconditions.decode(new byte[]{}, new byte[]{}),
                                Uri.parse(new StringBuilder()
                                        .append(Preconditions.decode(new byte[]{}, new byte[]{}))
                                        .append((packageContext = this$0.getContext()) != null ? packageContext.getPackageName() : null)
                                        .toString()));
                        intent.setPackage(Preconditions.decode(new byte[]{}, new byte[]{}));
                        Context context = this$0.getContext();
                        // Without an attached context, the intent is built but not started.
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    }
                }
                return;
            }
            case 1: {
                ReportDialogFragment this$02 = this.dialog;
                int zero = ReportDialogFragment.ZERO;
                Preconditions.checkNotNullParameter(this$02, Preconditions.decode(new byte[]{}, new byte[]{}));
                // Dismisses first, then forwards the same view to the optional dismiss listener.
                this$02.dismiss();
                View.OnClickListener onClickListener2 = this$02.dismissListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                }
                return;
            }
            default: {
                ReportDialogFragment this$03 = this.dialog;
                Preconditions.checkNotNullParameter(this$03, Preconditions.decode(new byte[]{}, new byte[]{}));
                // A boolean true is written under a decoded key before any logging.
                MMKV.defaultMMKV()
                        .encode(Preconditions.decode(new byte[]{}, new byte[]{}), true);
                FirebaseKit.Companion companion = FirebaseKit.Companion;
                int selectedScore = this$03.selectedScore;
                Bundle bundle = new Bundle();
                // The selected score is sent as an integer parameter of a decoded event name.
                bundle.putInt(Preconditions.decode(new byte[]{}, new byte[]{}), selectedScore);
                AnalyticsKt.getAnalytics(Firebase.INSTANCE)
                        .logEvent(Preconditions.decode(new byte[]{}, new byte[]{}), bundle);
                companion.logBooleanEvent(true);
                return;
            }
        }
    }

    public ReportScoreClickListener(ReportDialogFragment dialogFragment, int id) {
        this.mode = id;
        this.dialog = dialogFragment;
    }
}
