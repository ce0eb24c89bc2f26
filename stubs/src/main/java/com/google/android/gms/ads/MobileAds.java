// Stand-in for Google Mobile Ads (AdMob) in this project. Every AdMob load (InterstitialAd,
// RewardedVideoAd) reports success on the main looper; a show reports the ad opened and closed at
// once. The rewarded video ad (one per process, as getRewardedVideoAdInstance gives it) reports on
// show: opened, started, completed, the reward (type "reward", amount 1), closed. Listeners are
// read when a callback runs, so one set after loadAd still hears the load.
//
// Test-only failure switch: MobileAds.testFailLoads (default false). While a test sets it to true,
// every AdMob load reports its failure callback (error AdRequest.ERROR_CODE_NO_FILL) on the main
// looper instead. Nothing in the app sets it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    /** Test-only: when true, every AdMob load fails with AdRequest.ERROR_CODE_NO_FILL. */
    public static boolean testFailLoads;

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize " + applicationCode);
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new Rewarded();
        }
        return rewardedVideoAd;
    }

    private static final class Rewarded implements RewardedVideoAd {
        private static final RewardItem REWARD = new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        };

        private final Handler handler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            Log.i("RewardedVideoAd", "loadAd " + adUnitId);
            final boolean fail = testFailLoads;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaded = !fail;
                    if (listener == null) {
                        return;
                    }
                    if (fail) {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    } else {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdOpened();
                        listener.onRewardedVideoStarted();
                        listener.onRewardedVideoCompleted();
                        listener.onRewarded(REWARD);
                        listener.onRewardedVideoAdClosed();
                    }
                }
            });
        }
    }
}
