// Stand-in for Facebook Audience Network in this project: renders a native banner ad as a plain
// placeholder view (a grey box saying "Ad", 100 dp high).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd) {
        return AdView.placeholder(context, 100);
    }
}
