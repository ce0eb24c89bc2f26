// Stand-in for Facebook Audience Network in this project: an interstitial with no content.
// loadAd() reports onAdLoaded on the main looper (onError with AdError.NO_FILL while
// AdSettings.testFailLoads is set); show() of a loaded ad reports it displayed, its impression
// and its dismissal on the main looper at once. The listener is read when a callback runs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = AdSettings.testFailLoads;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onLoggingImpression(InterstitialAd.this);
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
