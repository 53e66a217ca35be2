// Stand-in for Google Mobile Ads (AdMob) LoadAdError: the error every load answers with here (code 3, "No fill.").
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /**
     * Drops cause and responseInfo, which the SDK keeps.
     */
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
