/*
 * One callback object serves three hooks, and each hook reads first and second differently. For a
 * loaded native ad they are a string and a function. For the finished config fetch they are the
 * remote config and a function. For a purchase query they are a purchase handler and a completion
 * handler. The caller picks the hook, and each hook casts the two fields to its own types, so a
 * mismatch fails with a ClassCastException.
 */
package androidx.room;

import app.android.qrs.NativeLib;
import app.billing.BillingKit;
import app.billing.ListConsumerLambda;
import app.billing.UnitThunkLambda;
import app.model.StatusInfo;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import org.json.JSONObject;

public final class RemoteCallback implements NativeAd.OnNativeAdLoadedListener, OnCompleteListener<Boolean> {
    public final int kind;
    public final Object first;
    public final Object second;
    
	@Override
	public final void onNativeAdLoaded(NativeAd ad) {
		String first = (String) this.first;
		kotlin.jvm.functions.Function1 by = (kotlin.jvm.functions.Function1)this.second;
		util.Preconditions.checkNotNullParameter(first, Utils.StringDecoder.decode(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(by, Utils.StringDecoder.decode(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(ad, Utils.StringDecoder.decode(new byte[]{},new byte[]{}));
		// The ad goes to NativeLib.handle with the string before the caller's function sees it.
		NativeLib.handle(first, ad);
		by.invoke(ad);
	}

    @Override
    public final void onComplete(Task<Boolean> task) {
		FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.first;
		kotlin.jvm.functions.Function1 by = (kotlin.jvm.functions.Function1) this.second;
		util.Preconditions.checkNotNullParameter(remoteConfig,Utils.StringDecoder.decode(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(by, Utils.StringDecoder.decode(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(task,Utils.StringDecoder.decode(new byte[]{},new byte[]{}));
		// A failed fetch reaches no callback at all; only a successful one is parsed.
		if (task.isSuccessful()) {
			// Any error while reading or parsing, such as malformed JSON, still answers the
			// caller, with StatusInfo(0, 0, null).
			try {
				String string = remoteConfig.getString(Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
				util.Preconditions.checkNotNullExpressionValue(string,Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
				// A blank value also calls nothing. Otherwise the JSON's two ints and its text
				// become a StatusInfo, with optInt giving 0 and optString an empty string for a
				// missing key.
				if(!q5.StringUtils.isBlank(string)){
					JSONObject json = new JSONObject(string);
					int firstValue=json.optInt(Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
					int secondValue=json.optInt(Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
					String text=json.optString(Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
					by.invoke(new StatusInfo(firstValue,secondValue,text));
				}
			} catch(Throwable e){
				by.invoke(new StatusInfo(0,0,null));
			} 
		}
	}

    public final void onPurchasesResult(BillingResult billingResult, List purchases) {
        kotlin.jvm.functions.Function1 itemByCreator = (kotlin.jvm.functions.Function1)this.first;
        kotlin.jvm.functions.Function0 completionHandler = (kotlin.jvm.functions.Function0)this.second;
        BillingKit billingKit = BillingKit.instance;
        util.Preconditions.checkNotNullParameter(itemByCreator, Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
        util.Preconditions.checkNotNullParameter(completionHandler, Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
        util.Preconditions.checkNotNullParameter(billingResult, Utils.StringDecoder.decode(new byte[]{}, new byte[]{}));
        Utils.StringDecoder.decode(new byte[]{}, new byte[]{});
        // Response code 0 is the billing library's OK. Only OK with a non-empty list sends the
        // purchases to itemByCreator. Everything else, including OK with no purchases, runs the
        // completion handler instead, and both are posted to the main thread.
        if (billingResult.getResponseCode() == 0 && !purchases.isEmpty()) {
            BillingKit.instance.runOnMainThread(new ListConsumerLambda(itemByCreator, purchases));
        } else {
            BillingKit.instance.runOnMainThread(new UnitThunkLambda(completionHandler));
        }
    }

    public RemoteCallback(Object object, Object object2, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

}
