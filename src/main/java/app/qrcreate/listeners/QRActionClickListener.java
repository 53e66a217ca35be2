/*
 * Dispatches one of two kinds of click by an integer type fixed at construction. Types 0 to 3
 * apply a format item to the QR creation screen at an index equal to the type. Types 2 and 3 first
 * check a permission on the activity; when it is missing they ask for it with a callback object
 * that carries the same activity, binding and format item. Any other type reads a status message
 * and either starts an in-app update check through the Play Core AppUpdateManager or opens a store
 * listing via the helper. The three Object fields are cast per type, so callers must pass matching
 * objects.
 */
package app.qrcreate.listeners;

import android.view.View;

import app.android.qrcreate.ui.QREditActivity;
import app.android.qrscanner.ui.main.AppFragmentActivity;

import app.main.logic.AppUpdateHelper;
import app.main.logic.InAppUpdateCallback;
import app.main.logic.UpdateFailureListener;
import app.main.logic.UpdateSuccessListener;

import app.model.StatusInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import databinding.ActivityCreateQrBinding;

import q5.StringUtils;

import formats.FormatItem;

import util.Preconditions;

public final class QRActionClickListener implements View.OnClickListener {
    /**
     * Cast in onClick: host is a QREditActivity for types 0 to 3 and a StatusInfo otherwise;
     * payload is the ActivityCreateQrBinding or the AppFragmentActivity; callback is the
     * FormatItem or the AppUpdateHelper.
     */
    public final Object host;
    public final Object payload;
    public final Object callback;
    public final int type;

    public QRActionClickListener(Object host, Object payload , Object callback, int i) {
        this.type = i;
        this.host = host;
        this.payload = payload;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                QREditActivity qREditActivity = (QREditActivity) this.host;
                ActivityCreateQrBinding activityCreateQrBinding = (ActivityCreateQrBinding) this.payload;
                FormatItem formatItem = (FormatItem) this.callback;
                int i = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(activityCreateQrBinding, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(formatItem, Preconditions.buildMessage(new byte[0], new byte[0]));
                qREditActivity.applyFormat(activityCreateQrBinding, 0, formatItem);
                return;
            case 1:
                QREditActivity qREditActivity2 = (QREditActivity) this.host;
                ActivityCreateQrBinding activityCreateQrBinding2 = (ActivityCreateQrBinding) this.payload;
                FormatItem formatItem2 = (FormatItem) this.callback;
                int i2 = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity2, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(activityCreateQrBinding2, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(formatItem2, Preconditions.buildMessage(new byte[0], new byte[0]));
                qREditActivity2.applyFormat(activityCreateQrBinding2, 1, formatItem2);
                return;
            case 2:
                QREditActivity qREditActivity3 = (QREditActivity) this.host;
                ActivityCreateQrBinding activityCreateQrBinding3 = (ActivityCreateQrBinding) this.payload;
                FormatItem formatItem3 = (FormatItem) this.callback;
                int i3 = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity3, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(activityCreateQrBinding3, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(formatItem3, Preconditions.buildMessage(new byte[0], new byte[0]));
                // Index 2 needs Permission.SECOND; without it nothing is applied here, and
                // requestPermission gets a ResultAnimation built from the same three objects.
                if (qREditActivity3.hasPermission(QREditActivity.Permission.SECOND)) {
                    qREditActivity3.applyFormat(activityCreateQrBinding3, 2, formatItem3);
                    return;
                } else {
                    qREditActivity3.requestPermission(new ResultAnimation(qREditActivity3, activityCreateQrBinding3, formatItem3));
                    return;
                }
            case 3:
                QREditActivity qREditActivity4 = (QREditActivity) this.host;
                ActivityCreateQrBinding activityCreateQrBinding4 = (ActivityCreateQrBinding) this.payload;
                FormatItem formatItem4 = (FormatItem) this.callback;
                int i4 = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity4, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(activityCreateQrBinding4, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(formatItem4, Preconditions.buildMessage(new byte[0], new byte[0]));
                // Index 3 follows the same pattern with Permission.THIRD and a SettingsFragment as
                // the argument to requestPermission.
                if (qREditActivity4.hasPermission(QREditActivity.Permission.THIRD)) {
                    qREditActivity4.applyFormat(activityCreateQrBinding4, 3, formatItem4);
                    return;
                } else {
                    qREditActivity4.requestPermission(new SettingsFragment(qREditActivity4, activityCreateQrBinding4, formatItem4));
                    return;
                }
            default:
                StatusInfo statusInfo = (StatusInfo) this.host;
                AppFragmentActivity appFragmentActivity = (AppFragmentActivity) this.payload;
                AppUpdateHelper appUpdateHelper = (AppUpdateHelper) this.callback;
                Preconditions.checkNotNull(statusInfo, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(appFragmentActivity, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(appUpdateHelper, Preconditions.buildMessage(new byte[0], new byte[0]));
                String str = statusInfo.getMessage();
                // A null or blank message, or one that matchesPackage accepts for this app's own
                // package name, leads to the in-app update path. Any other message is handed to
                // openStoreListing as it is, so a non-blank message that does not match never
                // creates an update manager.
                if ((str == null || StringUtils.isBlank(str)) || Preconditions.matchesPackage(str, appFragmentActivity.getPackageName())) {
                    AppUpdateManager create = AppUpdateManagerFactory.create(appFragmentActivity);
                    // The helper receives the manager before the null check, so it holds whatever
                    // create returned even when the remaining steps are skipped.
                    appUpdateHelper.setAppUpdateManager(create);
                    if (create != null) {
                        Task appUpdateInfo = create.getAppUpdateInfo();
                        if (appUpdateInfo != null) {
                            // The update info request completes asynchronously. The success
                            // listener wraps an InAppUpdateCallback for the activity and helper,
                            // while the failure listener gets the helper and activity directly. If
                            // getAppUpdateInfo returns null, no listener is attached and the click
                            // ends here.
                            InAppUpdateCallback inAppUpdateCallback = new InAppUpdateCallback(appFragmentActivity, appUpdateHelper);
                            appUpdateInfo.addOnSuccessListener(new UpdateSuccessListener(inAppUpdateCallback));
                            appUpdateInfo.addOnFailureListener(new UpdateFailureListener(appUpdateHelper, appFragmentActivity));
                            return;
                        }
                        return;
                    }
                    return;
                }
                appUpdateHelper.openStoreListing(appFragmentActivity, str);
                return;
        }
    }
}
