// Stand-in for Google Mobile Ads (AdMob) MediaContent: the media of a native ad (no ad is ever loaded here).
package com.google.android.gms.ads;

public interface MediaContent {
}
