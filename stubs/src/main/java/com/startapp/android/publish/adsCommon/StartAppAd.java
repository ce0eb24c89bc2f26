// Stand-in for the StartApp SDK in this project: an interstitial or rewarded video with no
// content. loadAd reports onReceiveAd on the main looper (onFailedToReceiveAd while
// StartAppSDK.testFailLoads is set). showAd of a ready ad reports, on the main looper, adDisplayed,
// then for a REWARDED_VIDEO ad onVideoCompleted to the VideoListener, then adHidden; showAd of an
// ad that is not ready reports adNotDisplayed. Listeners are read when a callback runs.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdMode adMode = AdMode.AUTOMATIC;
    private VideoListener videoListener;
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        Log.i("StartAppAd", "splash disabled");
    }

    public static void disableAutoInterstitial() {
        Log.i("StartAppAd", "auto interstitial disabled");
    }

    public void loadAd(AdEventListener listener) {
        loadAd(AdMode.AUTOMATIC, listener);
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        adMode = mode;
        final boolean fail = StartAppSDK.testFailLoads;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = !fail;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                } else {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean showAd() {
        return showAd(null);
    }

    public boolean showAd(final AdDisplayListener listener) {
        final boolean shown = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    if (listener != null) {
                        listener.adNotDisplayed(StartAppAd.this);
                    }
                    return;
                }
                if (listener != null) {
                    listener.adDisplayed(StartAppAd.this);
                }
                if (adMode == AdMode.REWARDED_VIDEO && videoListener != null) {
                    videoListener.onVideoCompleted();
                }
                if (listener != null) {
                    listener.adHidden(StartAppAd.this);
                }
            }
        });
        return shown;
    }
}
