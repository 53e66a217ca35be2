/*
 * Bundles several unrelated deferred jobs into one Runnable. The int kind picks the job, and
 * target is cast to the type that job expects, so a mismatched pair fails with ClassCastException
 * only when run is called. Kinds 0 and 1 cap the height of a text field on the SMS or text code
 * screen to the space left by the other laid-out views. Kind 2 delivers a finished Lottie result
 * to its listeners. Kinds 3 to 5 and every other value forward the target to a static helper on
 * its class.
 */
package app.perm;

import android.widget.EditText;
import android.widget.ScrollView;

import app.android.qrscanner.ui.CreateSMSCodeActivity;
import app.android.qrscanner.ui.CreateTextCodeActivity;
import app.binding.ActivityGroupCodeBinding;
import app.binding.ScannerBinding;
import util.Preconditions;
import app.log.Logger;
import Utils.StringDecoder;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.ws.RealWebSocket;

public final class DispatchRunnable implements Runnable {
    /**
     * Values above 5 and negative values all fall to the web socket branch.
     */
    public final int kind;
    /**
     * Owner of the job; its runtime type must match kind, for example a CreateSMSCodeActivity for
     * 0 and a LottieTask for 2.
     */
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so exactly one job runs per call and no case falls through
        // into the next.
        switch (this.kind) {
            case 0:
                CreateSMSCodeActivity createSMSCodeActivity = (CreateSMSCodeActivity) this.target;
                int i = CreateSMSCodeActivity.zeroValue;
                Preconditions.check(createSMSCodeActivity, StringDecoder.decode(new byte[0], new byte[0]));
                // The binding is read again before every use, and each read is null-checked; a
                // null binding logs an error and then throw null raises a NullPointerException
                // that ends the run.
                ActivityGroupCodeBinding activityGroupCodeBinding = createSMSCodeActivity.viewBinding;
                if (activityGroupCodeBinding == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                // Heights come from the last layout pass; if none has happened they are 0,
                // maxHeight ends negative, and the check below leaves the field unchanged.
                int height = activityGroupCodeBinding.getRoot().getHeight();
                ActivityGroupCodeBinding activityGroupCodeBinding2 = createSMSCodeActivity.viewBinding;
                if (activityGroupCodeBinding2 == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                // Subtracting the scroll view's top leaves the height from the top of the scroll
                // view to the bottom of the root.
                int top = height - ((ScrollView) activityGroupCodeBinding2.scrollView).getTop();
                ActivityGroupCodeBinding activityGroupCodeBinding3 = createSMSCodeActivity.viewBinding;
                if (activityGroupCodeBinding3 == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                int height2 = top - ((EditText) activityGroupCodeBinding3.inputField).getHeight();
                ActivityGroupCodeBinding activityGroupCodeBinding4 = createSMSCodeActivity.viewBinding;
                if (activityGroupCodeBinding4 == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                // Worked example: root 2000 px, scroll view top 200, input field 150 and title 100
                // give 1550; at density 3 the 120dp margin is (int) 360.5 = 360 px, so maxHeight
                // is 1190.
                int height3 = height2 - activityGroupCodeBinding4.titleText.getHeight();
                StringDecoder.decode(new byte[0], new byte[0]);
                // Space left for the message field after the other views and a 120dp margin
                int maxHeight = height3 - (int) (createSMSCodeActivity.getResources().getDisplayMetrics().density * 120 + 0.5);
                ActivityGroupCodeBinding activityGroupCodeBinding5 = createSMSCodeActivity.viewBinding;
                if (activityGroupCodeBinding5 == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                } else if (((EditText) activityGroupCodeBinding5.messageField).getMinHeight() < maxHeight) {
                    ActivityGroupCodeBinding activityGroupCodeBinding6 = createSMSCodeActivity.viewBinding;
                    if (activityGroupCodeBinding6 != null) {
                        ((EditText) activityGroupCodeBinding6.messageField).setMaxHeight(maxHeight);
                    } else {
                        Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                }
                return;
            case 1:
                CreateTextCodeActivity createTextCodeActivity = (CreateTextCodeActivity) this.target;
                int i2 = CreateTextCodeActivity.ZERO;
                Preconditions.check(createTextCodeActivity, StringDecoder.decode(new byte[0], new byte[0]));
                ScannerBinding scannerBinding = createTextCodeActivity.binding;
                if (scannerBinding == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                // Same sizing as kind 0, but only the scroll view offset and the title are
                // subtracted before the margin, since inputField is the view being capped.
                int height4 = scannerBinding.getRoot().getHeight();
                ScannerBinding scannerBinding2 = createTextCodeActivity.binding;
                if (scannerBinding2 == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                int top2 = height4 - scannerBinding2.scrollView.getTop();
                ScannerBinding scannerBinding3 = createTextCodeActivity.binding;
                if (scannerBinding3 == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                // Worked example: root 1800, scroll view top 160 and title 90 give 1550; at
                // density 2.5 the 100dp margin is (int) 250.5 = 250, so maxHeight2 is 1300.
                int height5 = top2 - scannerBinding3.titleText.getHeight();
                StringDecoder.decode(new byte[0], new byte[0]);
                // Space left for the input field after the other views and a 100dp margin
                int maxHeight2 = height5 - (int) (createTextCodeActivity.getResources().getDisplayMetrics().density * 100 + 0.5);
                ScannerBinding scannerBinding4 = createTextCodeActivity.binding;
                if (scannerBinding4 == null) {
                    Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                } else if (scannerBinding4.inputField.getMinHeight() < maxHeight2) {
                    ScannerBinding scannerBinding5 = createTextCodeActivity.binding;
                    if (scannerBinding5 != null) {
                        scannerBinding5.inputField.setMaxHeight(maxHeight2);
                    } else {
                        Preconditions.logError(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                }
                return;
            case 2:
                LottieTask lottieTask = (LottieTask) this.target;
                // Nothing happens while the task has no result; a result with a null value is
                // treated as a failure and its exception is sent instead.
                LottieResult lottieResult = lottieTask.result;
                if (lottieResult != null) {
                    Object obj = lottieResult.value;
                    if (obj != null) {
                        synchronized (lottieTask) {
                            // Listeners are copied under the task's lock and iterated from the
                            // copy, so a callback that adds or removes listeners does not disturb
                            // the loop.
                            Iterator it = new ArrayList(lottieTask.successListeners).iterator();
                            while (it.hasNext()) {
                                ((LottieListener) it.next()).onResult(obj);
                            }
                        }
                    } else {
                        Throwable th2 = lottieResult.exception;
                        synchronized (lottieTask) {
                            ArrayList arrayList = new ArrayList(lottieTask.failureListeners);
                            // With no failure listener registered, only a warning is logged, and
                            // the throwable itself is not passed to the logger.
                            if (arrayList.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:");
                            } else {
                                Iterator it2 = arrayList.iterator();
                                while (it2.hasNext()) {
                                    ((LottieListener) it2.next()).onResult(th2);
                                }
                            }
                        }
                    }
                }
                return;
            case 3:
                // The remaining kinds hand the target to a static method of its own class, so the
                // work they do is defined there.
                WorkInitializer.if__4((WorkInitializer) this.target);
                return;
            case 4:
                FirebaseInstallations.if__4((FirebaseInstallations) this.target);
                return;
            case 5:
                RealConnectionPool.do__4((RealConnectionPool) this.target);
                return;
            default:
                RealWebSocket.do__4((RealWebSocket) this.target);
                return;
        }
    }
}
