/*
 * Routes one click to one of many targets. The constructor stores an untyped target and an integer
 * kind, and onClick switches on kind, casts target to the type that case expects and acts on it.
 * Kind 0 notifies an ExitAdDialog. Kinds 1 to 19 close a code-creation or text screen: kind 8 sets
 * a result and finishes, and the others call onBackPressed. Kinds 20 and 21 report to the host
 * activity of a pager fragment, and any other kind runs a NullaryFunction.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.android.qrscanner.common.ui.BaseFragmentActivity;
import app.android.qrscanner.ui.CreateClipboardCodedActivity;
import app.android.qrscanner.ui.CreateContactCodeActivity;
import app.android.qrscanner.ui.CreateEMailCodeActivity;
import app.android.qrscanner.ui.CreateFacebookCodeActivity;
import app.android.qrscanner.ui.CreateInstagramCodeActivity;
import app.android.qrscanner.ui.CreateMyCardCodeActivity;
import app.android.qrscanner.ui.CreatePaypalCodeActivity;
import app.android.qrscanner.ui.CreateQRBarCodeActivity;
import app.android.qrscanner.ui.CreateSMSCodeActivity;
import app.android.qrscanner.ui.CreateSpotifyCodeActivity;
import app.android.qrscanner.ui.CreateTelCodeActivity;
import app.android.qrscanner.ui.CreateTextCodeActivity;
import app.android.qrscanner.ui.CreateTwitterCodeActivity;
import app.android.qrscanner.ui.CreateViberCodeActivity;
import app.android.qrscanner.ui.CreateWebCodeActivity;
import app.android.qrscanner.ui.CreateWhatsappCodeActivity;
import app.android.qrscanner.ui.CreateWifiCodeActivity;
import app.android.qrscanner.ui.CreateYoutubeCodeActivity;
import app.android.qrscanner.ui.TextContentActivity;
import app.billing.purchase.CreateViewPagerFragment;
import app.billing.purchase.HistoryViewPagerFragment;
import functions.NullaryFunction;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Object to act on. onClick casts it unchecked, so its runtime type must match the case chosen
     * by kind, or the click throws ClassCastException.
     */
    public final Object target;
    /**
     * Picks the branch in onClick. Values 0 to 21 each map to a fixed target type, and every other
     * value, negatives included, falls to the default branch.
     */
    public final int kind;

    /**
     * Stores both values without validation, so a wrong pairing of target and kind only surfaces
     * when the view is clicked.
     */
    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Calls the dialog class's static helper with the dialog as its argument, rather
                // than calling a method on the instance.
                ExitAdDialog.dismissAndNotify((ExitAdDialog) target);
                break;
            // Kinds 1 to 7 and 9 to 19 all follow this pattern: cast to that screen's class and
            // call onBackPressed, so the click acts like the back button for that screen.
            case 1:
                CreateClipboardCodedActivity activity1 = (CreateClipboardCodedActivity) target;
                activity1.onBackPressed();
                break;
            case 2:
                CreateContactCodeActivity activity2 = (CreateContactCodeActivity) target;
                activity2.onBackPressed();
                break;
            case 3:
                CreateEMailCodeActivity activity3 = (CreateEMailCodeActivity) target;
                activity3.onBackPressed();
                break;
            case 4:
                CreateFacebookCodeActivity activity4 = (CreateFacebookCodeActivity) target;
                activity4.onBackPressed();
                break;
            case 5:
                CreateInstagramCodeActivity activity5 = (CreateInstagramCodeActivity) target;
                activity5.onBackPressed();
                break;
            case 6:
                CreateMyCardCodeActivity activity6 = (CreateMyCardCodeActivity) target;
                activity6.onBackPressed();
                break;
            case 7:
                CreatePaypalCodeActivity activity7 = (CreatePaypalCodeActivity) target;
                activity7.onBackPressed();
                break;
            // Only kind 8 skips onBackPressed. It passes the activity's own resultCode field to
            // setResult and then finishes, so whatever that field holds at click time becomes the
            // returned result.
            case 8:
                CreateQRBarCodeActivity activity = (CreateQRBarCodeActivity) target;
                activity.setResult(activity.resultCode);
                activity.finish();
                break;
            case 9:
                CreateSMSCodeActivity activity9 = (CreateSMSCodeActivity) target;
                activity9.onBackPressed();
                break;
            case 10:
                CreateSpotifyCodeActivity activity10 = (CreateSpotifyCodeActivity) target;
                activity10.onBackPressed();
                break;
            case 11:
                CreateTelCodeActivity activity11 = (CreateTelCodeActivity) target;
                activity11.onBackPressed();
                break;
            case 12:
                CreateTextCodeActivity activity12 = (CreateTextCodeActivity) target;
                activity12.onBackPressed();
                break;
            case 13:
                CreateTwitterCodeActivity activity13 = (CreateTwitterCodeActivity) target;
                activity13.onBackPressed();
                break;
            case 14:
                CreateViberCodeActivity activity14 = (CreateViberCodeActivity) target;
                activity14.onBackPressed();
                break;
            case 15:
                CreateWebCodeActivity activity15 = (CreateWebCodeActivity) target;
                activity15.onBackPressed();
                break;
            case 16:
                CreateWhatsappCodeActivity activity16 = (CreateWhatsappCodeActivity) target;
                activity16.onBackPressed();
                break;
            case 17:
                CreateWifiCodeActivity activity17 = (CreateWifiCodeActivity) target;
                activity17.onBackPressed();
                break;
            case 18:
                CreateYoutubeCodeActivity activity18 = (CreateYoutubeCodeActivity) target;
                activity18.onBackPressed();
                break;
            case 19:
                TextContentActivity activity19 = (TextContentActivity) target;
                activity19.onBackPressed();
                break;
            // requireActivity throws IllegalStateException if the fragment is not attached. The
            // host must also be a BaseFragmentActivity or the cast fails. This pager passes 1 to
            // onPermissionResult.
            case 20:
                CreateViewPagerFragment fragment = (CreateViewPagerFragment) target;
                FragmentActivity requireActivity = fragment.requireActivity();
                ((BaseFragmentActivity) requireActivity).onPermissionResult(1);
                break;
            case 21:
                // Same path as kind 20, but from the history pager, which passes 0 instead of 1.
                HistoryViewPagerFragment fragment1 = (HistoryViewPagerFragment) target;
                FragmentActivity requireActivity2 = fragment1.requireActivity();
                ((BaseFragmentActivity) requireActivity2).onPermissionResult(0);
                break;
            // Fallback for any unlisted kind: target must be a NullaryFunction, which is invoked
            // with no arguments; any return value is ignored.
            default:
                NullaryFunction context = (NullaryFunction) target;
                context.invoke();
                break;
        }
    }
}
