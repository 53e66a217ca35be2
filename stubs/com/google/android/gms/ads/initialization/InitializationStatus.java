// Stand-in for Google Mobile Ads (AdMob): the status handed to OnInitializationCompleteListener (no adapters here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
