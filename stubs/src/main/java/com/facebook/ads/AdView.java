// Stand-in for Facebook Audience Network in this project: a banner view. loadAd() fills it with a
// plain placeholder (a grey box saying "Ad", as high as its AdSize) and reports onAdLoaded on the
// main looper; while AdSettings.testFailLoads is set it stays empty and reports onError with
// AdError.NO_FILL instead.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = AdSettings.testFailLoads;
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (!fail) {
                    addView(placeholder(getContext(), adSize.getHeight()));
                }
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onError(AdView.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /** The placeholder shown in place of an ad's content: a grey box saying "Ad". */
    static View placeholder(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
