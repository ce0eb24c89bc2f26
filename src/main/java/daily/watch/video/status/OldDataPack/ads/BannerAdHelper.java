package daily.watch.video.status.OldDataPack.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Puts Facebook banner and native ads into the containers of a screen, and the custom banner of
 * the remote config into an ImageView.
 */
public class BannerAdHelper {
    /**
     * The native ad that preloadNativeAd requested, and the container waiting for it when a screen
     * asked to show it before it had loaded.
     */
    private static NativeBannerAd nativeAd;
    private static boolean nativeAdLoaded;
    private static ViewGroup pendingNativeContainer;

    /**
     * A 50 dp banner in place of whatever the container held.
     */
    public static void loadBanner(Activity activity, ViewGroup container) {
        AdView adView = new AdView(activity, AdConfig.fbBannerOnHomeId, AdSize.BANNER_HEIGHT_50);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }

    /**
     * A native banner, put into the container once it has loaded.
     */
    public static void loadNativeBanner(final Activity activity, final ViewGroup container) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, AdConfig.fbNativeBannerKey);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Native banner error " + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Requests the native ad that the next showNativeAndBanner call shows.
     */
    public static void preloadNativeAd(Activity activity) {
        final NativeBannerAd requested = new NativeBannerAd(activity, AdConfig.fbNativeKey);
        nativeAd = requested;
        nativeAdLoaded = false;
        requested.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Native error " + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A newer request replaces this one; only the current ad is shown.
                if (requested != nativeAd) {
                    return;
                }
                nativeAdLoaded = true;
                if (pendingNativeContainer != null) {
                    renderNativeAd(pendingNativeContainer);
                    pendingNativeContainer = null;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        requested.loadAd();
    }

    /**
     * The preloaded native ad in the frame, and the custom banner in the image.
     */
    public static void showNativeAndBanner(Activity activity, FrameLayout nativeContainer, ImageView bannerImage) {
        showNativeAd(activity, nativeContainer);
        showCustomBanner(activity, bannerImage);
    }

    /**
     * Form of the exit dialog: the native ad goes into its NativeAdLayout, which sits in the frame.
     */
    public static void showNativeAndBanner(Activity activity, FrameLayout nativeContainer, NativeAdLayout nativeAdLayout, ImageView bannerImage) {
        nativeContainer.setVisibility(View.VISIBLE);
        showNativeAd(activity, nativeAdLayout);
        showCustomBanner(activity, bannerImage);
    }

    /**
     * Shows the preloaded ad at once when it has loaded; otherwise the container waits for it,
     * and a request starts when none was made.
     */
    private static void showNativeAd(Activity activity, ViewGroup container) {
        if (nativeAd != null && nativeAdLoaded) {
            renderNativeAd(container);
        } else {
            pendingNativeContainer = container;
            if (nativeAd == null) {
                preloadNativeAd(activity);
            }
        }
    }

    private static void renderNativeAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(NativeBannerAdView.render(container.getContext(), nativeAd));
    }

    /**
     * The custom banner is an image address; without one the image is hidden.
     */
    private static void showCustomBanner(Activity activity, ImageView bannerImage) {
        String customBanner = new AdPrefs(activity).getCustomNativeBanner();
        if (customBanner.equals("")) {
            bannerImage.setVisibility(View.GONE);
        } else {
            bannerImage.setVisibility(View.VISIBLE);
            Glide.with(activity).load(customBanner).into(bannerImage);
        }
    }
}
