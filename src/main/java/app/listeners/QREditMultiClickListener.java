/*
 * Serves several buttons through one listener whose three untyped slots are cast according to the
 * type code. Types 0 to 3 read the slots as a QREditActivity, its CreateQrBinding and a
 * ColorAdapter, and call exportCode with the type as the mode; types 2 and 3 first check SHARE or
 * SAVE access. Any other type reads the slots as a StatusInfo, a BaseFragmentActivity and an
 * UpdateViewModel, then either opens a store link or starts an update check through the Play Core
 * AppUpdateManager.
 */
package app.listeners;

import android.view.View;

import app.android.qrcreate.ui.QREditActivity;
import app.android.qrcreate.ui.SaveCodeLambda;
import app.android.qrcreate.ui.ShareCodeLambda;
import app.android.qrscanner.common.ui.BaseFragmentActivity;

import app.ui.adapter.ColorAdapter;

import binding.CreateQrBinding;

import app.callbacks.UpdateFailureListener;

import util.Preconditions;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.model.StatusInfo;

import Utils.StringDecoder;

import q5.StringUtils;

import viewmodel.AppUpdateCheckCallback;
import app.main.logic.UpdateSuccessListener;
import viewmodel.UpdateViewModel;

public final class QREditMultiClickListener implements View.OnClickListener {
    /**
     * Holds the QREditActivity for types 0 to 3 and a StatusInfo otherwise. A mismatched pairing
     * fails with ClassCastException when clicked, not when constructed.
     */
    public final Object first;
    /**
     * Holds the CreateQrBinding for types 0 to 3; otherwise the BaseFragmentActivity, used as
     * context and for its package name.
     */
    public final Object second;
    /**
     * Holds the ColorAdapter for types 0 to 3; otherwise the UpdateViewModel that receives the
     * update manager and callbacks.
     */
    public final Object third;
    public final int type;

    public QREditMultiClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                QREditActivity activity = (QREditActivity) this.first;
                CreateQrBinding binding = (CreateQrBinding) this.second;
                ColorAdapter adapter = (ColorAdapter) this.third;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The type value passes straight through as the export mode, so modes 0 and 1 run
                // without any access check.
                activity.exportCode(binding, 0, adapter);
                break;
            }
            case 1: {
                QREditActivity activity = (QREditActivity) this.first;
                CreateQrBinding binding = (CreateQrBinding) this.second;
                ColorAdapter adapter = (ColorAdapter) this.third;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.exportCode(binding, 1, adapter);
                break;
            }
            case 2: {
                QREditActivity activity = (QREditActivity) this.first;
                CreateQrBinding binding = (CreateQrBinding) this.second;
                ColorAdapter adapter = (ColorAdapter) this.third;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Sharing needs SHARE access. When it is missing, a ShareCodeLambda capturing the
                // same three objects goes to requestAccess instead of exporting with mode 2 now.
                if (!activity.isAllowed(QREditActivity.Action.SHARE)) {
                    activity.requestAccess(new ShareCodeLambda(activity, binding, adapter));
                } else {
                    activity.exportCode(binding, 2, adapter);
                }
                break;
            }
            case 3: {
                QREditActivity activity = (QREditActivity) this.first;
                CreateQrBinding binding = (CreateQrBinding) this.second;
                ColorAdapter adapter = (ColorAdapter) this.third;
                int clinit = QREditActivity.$r8$clinit;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Follows the sharing pattern, using SAVE access, SaveCodeLambda and mode 3.
                if (!activity.isAllowed(QREditActivity.Action.SAVE)) {
                    activity.requestAccess(new SaveCodeLambda(activity, binding, adapter));
                } else {
                    activity.exportCode(binding, 3, adapter);
                }
                break;
            }
            default: {
                StatusInfo fragmentHelper = (StatusInfo) this.first;
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) this.second;
                UpdateViewModel updateViewModel = (UpdateViewModel) this.third;
                Preconditions.checkNotNull(fragmentHelper, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(baseFragmentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(updateViewModel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The StatusInfo message serves as the package to compare. A null or blank
                // message, or one equal to this activity's own package name, falls to the update
                // check below.
                String targetPackage = fragmentHelper.getMessage();
                // Another app's package opens its store page; otherwise this app checks for its own update.
                if (!(targetPackage == null || StringUtils.isBlank(targetPackage))
                        && !Preconditions.areEqual(targetPackage, baseFragmentActivity.getPackageName())) {
                    updateViewModel.openStoreLink(baseFragmentActivity, targetPackage);
                } else {
                    AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(baseFragmentActivity);
                    // The view model receives the manager before update info is requested, so it
                    // already holds it when either listener fires.
                    updateViewModel.setAppUpdateManager(appUpdateManager);
                    if (appUpdateManager != null) {
                        // getAppUpdateInfo returns a Play services Task. Its result arrives later
                        // through the listeners attached below, not from this call.
                        Task appUpdateInfo = appUpdateManager.getAppUpdateInfo();
                        if (appUpdateInfo != null) {
                            AppUpdateCheckCallback appUpdateCheckCallback = new AppUpdateCheckCallback(baseFragmentActivity, updateViewModel);
                            // Success reaches an AppUpdateCheckCallback built from the activity
                            // and view model, wrapped in UpdateSuccessListener. Failure goes to
                            // UpdateFailureListener with the view model, the activity and the code
                            // 1.
                            appUpdateInfo.addOnSuccessListener(new UpdateSuccessListener(appUpdateCheckCallback));
                            appUpdateInfo.addOnFailureListener(new UpdateFailureListener(updateViewModel, baseFragmentActivity, 1));
                        }
                    }
                }
                break;
            }
        }
    }
}
