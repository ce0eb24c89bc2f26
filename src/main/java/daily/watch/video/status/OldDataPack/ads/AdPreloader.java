/*
 * Preloads ads in the background without showing them: a Facebook interstitial, with a StartApp
 * interstitial as the fallback after a Facebook error, and a separate StartApp ad. Progress is
 * tracked in static flags, and interstitialLoading is the only public one. Nothing here clears
 * interstitialRequested or startAppRequested, so the Facebook and separate StartApp loads each
 * start at most once per process, and later preloadAds calls only replace the stored context.
 */
package daily.watch.video.status.OldDataPack.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdPreloader {
    /**
     * Cleared when Facebook loads, or when the StartApp fallback finishes either way; a Facebook
     * error on its own leaves it true.
     */
    public static boolean interstitialLoading;
    private static InterstitialAd fbInterstitial;
    private static StartAppAd startAppInterstitial, startAppBackAd;
    private static boolean interstitialRequested, startAppRequested, startAppBackLoading;
    private static Context appContext;
    /**
     * Set only when a guarded block runs. The dismissal handler reads it and skips the reload and
     * callback when it equals "Fail".
     */
    private static String pendingPlacement = "";
    private static AdCallback callback;

    static String getPendingPlacement() {
        return pendingPlacement;
    }

    static void fallbackToStartApp() {
        loadStartAppInterstitial();
    }

    public static void preloadAds(Context context, String placement) {

        appContext = context;

        /*
         * FaceBook
         * */
        if (!interstitialRequested) {
            pendingPlacement = placement;
            interstitialRequested = true;
            interstitialLoading = true;
            loadFbInterstitial();
        }

        /*
         * Start App
         * */
        if (!startAppRequested) {
            pendingPlacement = placement;
            startAppRequested = true;
            startAppBackLoading = true;
            loadStartAppBackAd();
        }

    }


    private static void loadFbInterstitial() {
        fbInterstitial = new InterstitialAd(appContext, AdConfig.fbInterstitialKey);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (!getPendingPlacement().equals("Fail")) {
                    // Because interstitialRequested is still true, this preloadAds call starts no
                    // new Facebook load before the callback runs.
                    preloadAds(appContext, getPendingPlacement());
                    callback.onComplete() ;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // Hands off to the StartApp interstitial, whose result ends loading.
                fallbackToStartApp();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
                interstitialLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitial.loadAd();
    }


    private static void loadStartAppInterstitial() {
        startAppInterstitial = new StartAppAd(appContext);
        startAppInterstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // Success and failure both clear the flag, so false means the chain finished, not
                // that an ad is ready.
                interstitialLoading = false;
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                interstitialLoading = false;
            }
        });
    }

    private static void loadStartAppBackAd() {
        startAppBackAd = new StartAppAd(appContext);
        // This StartApp ad has its own flag, startAppBackLoading, which either outcome clears.
        startAppBackAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppBackLoading = false;
                Log.e("BStart", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("BStart", "onFailedToReceiveAd");
                startAppBackLoading = false;
            }
        });
    }

}
