// Stand-in for Facebook Audience Network in this project. Every Facebook ad (InterstitialAd,
// AdView, NativeBannerAd) loads at once and reports success on the main looper; shows report the
// ad displayed and dismissed at once.
//
// Test-only failure switch: AdSettings.testFailLoads (default false). While a test sets it to
// true, every Facebook load reports AdListener.onError(ad, AdError.NO_FILL) on the main looper
// instead of onAdLoaded. Nothing in the app sets it.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    /** Test-only: when true, every Facebook ad load fails with AdError.NO_FILL. */
    public static boolean testFailLoads;

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        Log.i("AdSettings", "addTestDevice " + deviceIdHash);
    }
}
