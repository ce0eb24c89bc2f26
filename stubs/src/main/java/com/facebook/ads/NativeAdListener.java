// Stand-in for Facebook Audience Network in this project: the native banner's callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
