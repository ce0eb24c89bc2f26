// Stand-in for the StartApp SDK in this project. Every StartAppAd load reports success on the
// main looper; a show reports the ad displayed and hidden at once (a REWARDED_VIDEO ad also
// reports onVideoCompleted to its VideoListener before it is hidden).
//
// Test-only failure switch: StartAppSDK.testFailLoads (default false). While a test sets it to
// true, every StartAppAd load reports AdEventListener.onFailedToReceiveAd on the main looper
// instead. Nothing in the app sets it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /** Test-only: when true, every StartApp load fails. */
    public static boolean testFailLoads;

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.i("StartAppSDK", "init " + appId + " returnAds=" + returnAdsEnabled);
    }
}
