// Stand-in for Google Mobile Ads (AdMob) AdListener: told by AdLoader that the native ad load failed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
