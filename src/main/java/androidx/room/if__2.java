/*
 * Lets one class act as a small callback for several interfaces, with the int tag in do__5
 * choosing the behaviour inside each one. apply maps a g.do__2 or g.try__2 to a call result, then
 * picks a FirebaseRemoteConfig continuation, and extract picks a FirebaseCommonRegistrar extractor
 * for a Context. onActivityResult and onPurchasesUpdated ignore the tag: one reports a granted
 * permission when the result is OK, the other posts a purchases callback onto the main thread.
 */
package androidx.room;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.android.crop.ImageViewTouchBase;

import app.billing.BillingKit;
import app.billing.NullPurchaseListenerLambda;
import app.billing.PurchasesUpdatedLambda;

import app.billing.purchase.CreateTypeFragment;
import app.billing.purchase.PermissionHandler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.List;

public final class if__2 implements break_.do__2, SuccessContinuation, LibraryVersionComponent.VersionExtractor,
        ImageViewTouchBase.if__2, ActivityResultCallback, PurchasesUpdatedListener {
    /**
     * Each constant fixes one tag from 0 to 16; which tags matter depends on the interface the
     * instance is passed as.
     */
    public final static if__2 if__4 = new if__2(0);
    public final static if__2 for__4 = new if__2(1);
    public final static if__2 new__4 = new if__2(2);
    public final static if__2 try__4 = new if__2(3);
    public final static if__2 case__3 = new if__2(4);
    public static final if__2 else__3 = new if__2(5);
    public static final if__2 goto__3 = new if__2(6);
    public static final if__2 this__3 = new if__2(7);
    public static final if__2 break__3 = new if__2(8);
    public static final if__2 catch__3 = new if__2(9);
    public static final if__2 class__3 = new if__2(10);
    public static final if__2 const__3 = new if__2(11);
    public static final if__2 final__3 = new if__2(12);
    public static final if__2 super__3 = new if__2(13);
    public static final if__2 throw__3 = new if__2(14);
    public static final if__2 while__3 = new if__2(15);
    public static final if__2 import__3 = new if__2(16);

    /**
     * Tag read by apply, then and extract to pick a branch.
     */
    public final int do__5;

    public if__2(int index) {
        this.do__5 = index;
    }

    @Override
    public final Object apply(Object object) {
        // Tags 0 to 4 treat the object as g.do__2, so tag 1 returns its n() result.
        switch (this.do__5) {
            case 0: {
                g.do__2 it = (g.do__2)object;
                return it.q();
            }
            case 1: {
                g.do__2 it = (g.do__2)object;
                return it.n();
            }
            case 2: {
                g.do__2 it = (g.do__2)object;
                return it.case__3();
            }
            case 3: {
                g.do__2 it = (g.do__2)object;
                // Tag 3 still casts, so a wrong type fails here, but the result is always null.
                return null;
            }
            case 4: {
                g.do__2 it = (g.do__2)object;
                return it.if__4();
            }
            case 5: {
                // Tag 5 expects a g.try__2 and returns const__3 as a boxed int.
                return ((g.try__2)object).const__3();
            }
        }
        // Any tag outside 0 to 5, such as 6, runs w on a g.try__2 and returns its boxed result.
        return ((g.try__2)object).w();
    }

    @Override
    public final Task then(Object object) {
        switch (this.do__5) {
            // Tags 14 and 15 use their own handlers; every other tag, for example 13, falls to
            // for__4 with a FetchResponse.
            case 14:
                return FirebaseRemoteConfig.try__4((ConfigContainer)object);
            case 15:
                return FirebaseRemoteConfig.do__5((ConfigFetchHandler.FetchResponse)object);
        }
        return FirebaseRemoteConfig.for__4((ConfigFetchHandler.FetchResponse)object);
    }

    @Override
    public final void onActivityResult(Object result) {
		ActivityResult activityResult = (ActivityResult) result;
		CreateTypeFragment.Placeholder placeholder = CreateTypeFragment.placeholder;
		// Only RESULT_OK triggers onGranted; any other result code leaves the handler untouched.
		if (activityResult.try__4 == Activity.RESULT_OK) {
			PermissionHandler.Companion companion = PermissionHandler.companion;
			PermissionHandler.notificationManager.onGranted();
		}
    }

    @Override
    public final String extract(Object object) {
        // Tags 10, 11 and 12 pick specific extractors; any other tag uses do__5.
        switch (this.do__5) {
            case 10:
                return FirebaseCommonRegistrar.if__4((Context)object);
            case 11:
                return FirebaseCommonRegistrar.for__4((Context)object);
            case 12:
                return FirebaseCommonRegistrar.new__4((Context)object);
        }
        return FirebaseCommonRegistrar.do__5((Context)object);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult responseBillingResult, List list) {
		BillingKit billingKit = BillingKit.instance;
		util.Preconditions.checkNotNullParameter(responseBillingResult, Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
		int responseCode = responseBillingResult.getResponseCode();
		// Code 0 with a null list does not reach the first branch and falls to the else.
		if (responseCode == 0 && list != null) {
			BillingKit.instance.runOnMainThread(new PurchasesUpdatedLambda(list));
		} else if (responseCode == 1) {
			BillingKit.instance.runOnMainThread(NullPurchaseListenerLambda.INSTANCE);
		} else {
			BillingKit.instance.runOnMainThread(NullPurchaseListenerLambda.INSTANCE);
		}
    }
}
