// Stand-in for Facebook Audience Network in this project: a native banner ad with no content.
// loadAd() reports onMediaDownloaded and onAdLoaded on the main looper (onError with
// AdError.NO_FILL while AdSettings.testFailLoads is set). NativeBannerAdView.render draws it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = AdSettings.testFailLoads;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onError(NativeBannerAd.this, AdError.NO_FILL);
                } else {
                    listener.onMediaDownloaded(NativeBannerAd.this);
                    listener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }
}
