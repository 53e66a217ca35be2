// Stand-in for Google Mobile Ads (AdMob) RewardItem: the reward handed to OnUserEarnedRewardListener (never granted here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
