// Stand-in for Google Mobile Ads (AdMob) ResponseInfo: no ad response ever exists here, so it carries nothing.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
