package androidx.room;

import app.android.qrs.NativeLib;
import app.billing.BillingKit;
import app.billing.ListConsumerLambda;
import app.billing.UnitThunkLambda;
import app.model.StatusInfo;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class for__2 implements NativeAd.OnNativeAdLoadedListener, OnCompleteListener, break_.do__2,
        Continuation {
    public final int do__5;
    public final Object if__4;
    public final Object for__4;
    
	@Override
	public final void onNativeAdLoaded(NativeAd ad) {
		String first = (String) this.if__4;
		j5.class__2 by = (j5.class__2)this.for__4;
		util.Preconditions.checkNotNullParameter(first, Utils.StringDecoder.const__3(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(by, Utils.StringDecoder.const__3(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(ad, Utils.StringDecoder.const__3(new byte[]{},new byte[]{}));
		NativeLib.handle(first, ad);
		by.invoke(ad);
	}

    @Override
    public final void onComplete(Task task) {
		FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.if__4;
		j5.class__2 by = (j5.class__2) this.for__4;
		util.Preconditions.checkNotNullParameter(remoteConfig,Utils.StringDecoder.const__3(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(by, Utils.StringDecoder.const__3(new byte[]{},new byte[]{}));
		util.Preconditions.checkNotNullParameter(task,Utils.StringDecoder.const__3(new byte[]{},new byte[]{}));
		if (task.isSuccessful()) {
			try {
				String string = remoteConfig.getString(Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
				util.Preconditions.checkNotNullExpressionValue(string,Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
				if(!q5.break__2.w(string)){
					JSONObject json = new JSONObject(string);
					int firstValue=json.optInt(Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
					int secondValue=json.optInt(Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
					String text=json.optString(Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
					by.invoke(new StatusInfo(firstValue,secondValue,text));
				}
			} catch(Throwable e){
				by.invoke(new StatusInfo(0,0,null,7,null));
			} 
		}
	}

    public final void do__5(BillingResult billingResult, List purchases) {
        j5.class__2 itemByCreator = (j5.class__2)this.if__4;
        j5.do__2 completionHandler = (j5.do__2)this.for__4;
        BillingKit billingKit = BillingKit.instance;
        util.Preconditions.checkNotNullParameter(itemByCreator, Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
        util.Preconditions.checkNotNullParameter(completionHandler, Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
        util.Preconditions.checkNotNullParameter(billingResult, Utils.StringDecoder.const__3(new byte[]{}, new byte[]{}));
        Utils.StringDecoder.const__3(new byte[]{}, new byte[]{});
        if (billingResult.do__5 == 0 && !purchases.isEmpty()) {
            BillingKit.instance.post(new ListConsumerLambda(itemByCreator, purchases));
        } else {
            BillingKit.instance.post(new UnitThunkLambda(completionHandler));
        }
    }

    @Override
	public final Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler)this.if__4;
        Date date = (Date)this.for__4;
        return ConfigFetchHandler.for__4(configFetchHandler, date, task);
    }

    @Override
    public final Object apply(Object object) {
        switch (this.do__5) {
            case 0:
                String string = (String)this.if__4;
                Object[] array = (Object[])this.for__4;
                ((g.do__2)object).private__3(string, array);
                return null;
            default:
                break;
        }
        g.do__2 it = (g.do__2)object;
        new__2.if__2 query = (new__2.if__2)this.if__4;
        break_.do__2 callback = (break_.do__2)this.for__4;
        g.for__2 bindArgs = it.super__3(query.try__4);
        int i = 0;
        int n = query.case__3.size();
        while (i < n) {
            // Statement arguments use 1-based indexes
            int index = i + 1;
            Object arg = query.case__3.get(i);
            if (arg == null) {
                bindArgs.j(index);
            } else if (arg instanceof Long) {
                bindArgs.extends__3(index, (Long) arg);
            } else if (arg instanceof Double) {
                bindArgs.throw__3(index, (Double) arg);
            } else if (arg instanceof String) {
                bindArgs.break__3(index, (String) arg);
            } else if (arg instanceof byte[]) {
                bindArgs.volatile__3(index, (byte[]) arg);
            }
            n = query.case__3.size();
            i++;
        }
        return callback.apply(bindArgs);
    }

    public for__2(Object object, Object object2, int n) {
        this.do__5 = n;
        this.if__4 = object;
        this.for__4 = object2;
    }

}
