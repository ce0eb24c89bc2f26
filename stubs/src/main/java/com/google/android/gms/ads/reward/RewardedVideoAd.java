// Stand-in for Google Mobile Ads (AdMob) in this project: the rewarded video ad that
// MobileAds.getRewardedVideoAdInstance returns (its behaviour is described in MobileAds).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest adRequest);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    boolean isLoaded();

    void show();
}
