/*
 * Runs interstitial, back-press and rewarded video ads for activities through static state that
 * every caller shares. initAds starts a Facebook interstitial and a StartApp back ad. A Facebook
 * load error moves down a chain: a custom AdDialog, then AdMob, then a StartApp interstitial. The
 * show methods store the caller's AdCallback and placement, pick the first ready source in a fixed
 * order, and when the ad closes they call initAds to load the next one before running the
 * callback. Rewarded video works the same way, with AdMob first and StartApp as the fallback, and
 * each show method does nothing unless the matching init call armed a request.
 */
package daily.watch.video.status.OldDataPack.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.midas.earnmoney.watchvideo.vidcash.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdManager {
    /**
     * interstitialLoading is true from an initAds request until some source in the chain loads.
     * interstitialAdFailed is set only when the last step, the StartApp interstitial, fails to
     * load, and that failure also clears interstitialLoading.
     */
    public static boolean interstitialLoading, interstitialAdFailed;
    /**
     * Rewarded counterparts: both are cleared when AdMob or StartApp loads a rewarded ad, and
     * rewardedAdFailed is set only when the StartApp rewarded fallback also fails.
     */
    public static boolean rewardedLoading, rewardedAdFailed;
    static AdPrefs prefs;
    private static InterstitialAd fbInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private static StartAppAd startAppInterstitial, startAppBackAd;
    /**
     * Arms one interstitial cycle. initAds sets it and starts a load, and initAds skips the
     * Facebook request while it is true. Each branch of the show methods clears it so the next
     * initAds can request again.
     */
    public static boolean fbInterstitialRequested;
    /**
     * startAppBackRequested guards the back-press ad in the same way. startAppBackLoading is
     * cleared by either load outcome, so false means the load finished, not that an ad is ready.
     */
    private static boolean startAppBackRequested, startAppBackLoading;
    /**
     * Overwritten by each public entry point, so ad objects, dialogs and the reloads started from
     * listeners use whichever context was stored last.
     */
    private static Context appContext;
    /**
     * Shared by the interstitial and back-ad paths. Dismissal handlers skip both the reload and
     * the callback when it equals "Fail".
     */
    private static String pendingPlacement = "";
    /**
     * Only one callback is held. A newer show call replaces it, and every handler, the rewarded
     * ones included, fires whichever callback was stored last.
     */
    private static AdCallback callback;
    /**
     * Kept in a static field so the delayed Runnable in the show methods can dismiss the dialog
     * they opened.
     */
    static ProgressDialog loadingDialog;
    public static RewardedVideoAd rewardedVideoAd;
    private static boolean rewardedRequested;
    /**
     * Rewarded counterpart of pendingPlacement, with the same "Fail" rule in onRewarded and in the
     * StartApp video listener.
     */
    private static String rewardedPlacement = "";
    private static StartAppAd startAppRewardedAd;

    /**
     * Anonymous listeners read this when an ad closes, so they see the placement stored by the
     * most recent show call.
     */
    static String getPendingPlacement() {
        return pendingPlacement;
    }

    /**
     * These four hooks let listeners step to the next source: Facebook error to the custom dialog,
     * dialog failure to AdMob, AdMob failure to the StartApp interstitial, and AdMob rewarded
     * failure to StartApp rewarded.
     */
    static void fallbackToCustomInterstitial() {
        loadCustomInterstitial();
    }

    static void fallbackToStartApp() {
        loadStartAppInterstitial();
    }

    static void fallbackToAdMob() {
        loadAdMobInterstitial();
    }

    static void fallbackToStartAppRewarded() {
        loadStartAppRewardedAd();
    }

    public static void initStartAppSdk(Context context, String appId) {
        StartAppSDK.init(context, appId, true);
        // Turns off StartApp's own splash and automatic interstitials after initializing it with
        // the given app id.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
    }

    /*
     * Interstitial Ads
     * */
    public static void initAds(Context context, String placement) {

        appContext = context;

        // The SDKs are initialized on every call, including each reload that a dismissal handler
        // triggers.
        MobileAds.initialize(appContext, AdConfig.admobAppId);

        com.facebook.FacebookSdk.setApplicationId(AdConfig.fbAppId);
        com.facebook.FacebookSdk.sdkInitialize(context);
        com.facebook.appevents.AppEventsLogger.activateApp(context);

        AdSettings.addTestDevice(AdConfig.testDeviceId);

        /*
         * FaceBook
         * */
        if (!fbInterstitialRequested) {
            try {
                // A previous Facebook ad that is still loaded is destroyed before the field is
                // replaced. Any exception is only logged, so the new request still goes out.
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("Ads", "FB Req");
            pendingPlacement = placement;
            fbInterstitialRequested = true;
            // openActivityWithAd skips ads while this stays true.
            interstitialLoading = true;
            loadFbInterstitial();
        }

        /*
         * Start App
         * */
        if (!startAppBackRequested) {
            // The back ad has its own guard, so a single initAds call can start both loads, or
            // only the one that is not already armed.
            Log.e("Ads", "St Back Req");
            pendingPlacement = placement;
            startAppBackRequested = true;
            startAppBackLoading = true;
            loadStartAppBackAd();
        }

    }


    private static void loadFbInterstitial() {
        // A new InterstitialAd is created for each request, so isAdLoaded in the show methods
        // refers to the latest load.
        fbInterstitial = new InterstitialAd(appContext, AdConfig.fbInterstitialKey);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // By this point the show step has already cleared fbInterstitialRequested, so
                // initAds requests a new ad before the caller continues. Placement "Fail" skips
                // both.
                if (!getPendingPlacement().equals("Fail")) {
                    initAds(appContext, getPendingPlacement());
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Error" + adError);
                // A Facebook error leaves interstitialLoading true; it stays true until a later
                // step loads or the StartApp interstitial fails.
                fallbackToCustomInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Loaded");
                interstitialLoading = interstitialAdFailed = false;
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

    private static void loadAdMobInterstitial() {

        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
            adMobInterstitial.setAdUnitId(AdConfig.interstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(AdConfig.ADMOB_TEST_DEVICE_ID)
                .build();
        try {


            adMobInterstitial.loadAd(adRequest);

            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Load");
                    interstitialLoading = interstitialAdFailed = false;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Same close handling as the Facebook listener: reload through initAds, then
                    // continue the caller unless the placement is "Fail".
                    if (!getPendingPlacement().equals("Fail")) {
                        initAds(appContext, getPendingPlacement());
                        callback.onComplete();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // An AdMob load failure hands off to the StartApp interstitial, the last step
                    // of the chain.
                    fallbackToStartApp();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadStartAppInterstitial() {
        startAppInterstitial = new StartAppAd(appContext);
        startAppInterstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // Last step of the chain. Success clears both flags; failure ends loading and sets
                // interstitialAdFailed, and there is no further fallback.
                interstitialLoading = interstitialAdFailed = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                interstitialLoading = false;
                interstitialAdFailed = true;
            }
        });
    }

    private static void showStartAppInterstitial() {
        startAppInterstitial.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                // Closing the StartApp interstitial reloads through initAds and continues the
                // caller unless the placement is "Fail".
                if (!getPendingPlacement().equals("Fail")) {
                    initAds(appContext, getPendingPlacement());
                    callback.onComplete();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                // An ad that StartApp does not display ends the same way as a closed one, so the
                // caller still continues.
                if (!getPendingPlacement().equals("Fail")) {
                    initAds(appContext, getPendingPlacement());
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Does nothing, and does not call adCallback, unless fbInterstitialRequested is set. Otherwise
     * it tries, in order: a loaded Facebook ad, the custom dialog if fallbackDialogEnabled is 1, a
     * loaded AdMob ad and a ready StartApp ad. If none is available it calls the callback at once.
     * Each branch stores the placement for the dismissal handlers.
     */
    public static void showInterstitial(Context context, String placement, AdCallback adCallback) {

        appContext = context;

        if (fbInterstitialRequested) {
            callback = adCallback;
            try {
                if (fbInterstitial.isAdLoaded()) {
                    try {
                        showLoadingDialog(appContext);
                        // new Handler() binds to the calling thread's Looper, so this must run on
                        // a Looper thread such as the main thread. The Facebook ad appears 1500 ms
                        // after the loading dialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadingDialog.dismiss();

                                    pendingPlacement = placement;
                                    fbInterstitial.show();
                                    fbInterstitialRequested = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (AdConfig.fallbackDialogEnabled == 1) {
                    fbInterstitialRequested = false;
                    pendingPlacement = placement;
                    showCustomInterstitial();
                } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    pendingPlacement = placement;
                    adMobInterstitial.show();
                    fbInterstitialRequested = false;
                } else if (startAppInterstitial != null && startAppInterstitial.isReady()) {
                    fbInterstitialRequested = false;
                    pendingPlacement = placement;
                    showStartAppInterstitial();
                } else {
                    fbInterstitialRequested = false;
                    pendingPlacement = placement;
                    // When nothing is ready, the caller continues without a reload being started,
                    // so a new request needs another initAds call.
                    callback.onComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same source order as showInterstitial. It stores the callback up front and
     * continues at once when ads are disabled. It attempts an ad only when the incremented counter
     * is a multiple of 3: counters 1 and 2 continue at once, 3 tries an ad, 4 and 5 continue, and
     * 6 tries again.
     */
    public static void showInterstitialWithFrequency(Context context,String placement,AdCallback adCallback){
        appContext = context;
        callback = adCallback;

        if (AdConfig.adsEnabled == 0) {

            pendingPlacement = placement;
            callback.onComplete();

        } else {
            AdConfig.interstitialCounter++;
            prefs = new AdPrefs(context);

            // Only every third call tries to show an interstitial
            if (AdConfig.interstitialCounter % 3 == 0) {


                // On a qualifying call with fbInterstitialRequested false, neither an ad nor the
                // callback runs.
                if (fbInterstitialRequested) {
                    try {
                        if (fbInterstitial.isAdLoaded()) {
                            try {
                                showLoadingDialog(appContext);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            loadingDialog.dismiss();

                                            pendingPlacement = placement;
                                            fbInterstitial.show();
                                            fbInterstitialRequested = false;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (AdConfig.fallbackDialogEnabled == 1) {
                            fbInterstitialRequested = false;

                            pendingPlacement = placement;
                            showCustomInterstitial();

                        } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            pendingPlacement = placement;
                            adMobInterstitial.show();
                            fbInterstitialRequested = false;
                        } else if (startAppInterstitial != null && startAppInterstitial.isReady()) {
                            fbInterstitialRequested = false;
                            pendingPlacement = placement;
                            showStartAppInterstitial();
                        } else {
                            fbInterstitialRequested = false;
                            pendingPlacement = placement;
                            callback.onComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } else {
                pendingPlacement = placement;
                callback.onComplete();
            }
        }
    }

    /**
     * The user cannot cancel it with the back key or an outside touch, so it stays up for the
     * whole 1500 ms delay until the show Runnable dismisses it.
     */
    private static void showLoadingDialog(Context context) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Loading data....");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

    }

    public static void openActivityWithAd(final Activity activity, final Class activityClass, final String finishFlag) {
        // finishFlag also serves as the placement, so "Fail" would stop the dismissal handlers
        // from navigating after an ad closes. While an interstitial is still loading, navigation
        // happens at once with no ad.
        if (!interstitialLoading) {
            showInterstitial(activity, finishFlag, new AdCallback(){
                @Override
                public void onComplete() {
                    Intent intent = new Intent(activity, activityClass);
                    activity.startActivity(intent);
                    // Only "true", "True" and "TRUE" finish the current activity. The | operator
                    // evaluates all three comparisons but gives the same result as ||.
                    if (finishFlag.equals("true") | finishFlag.equals("True") | finishFlag
                            .equals("TRUE")) {
                        activity.finish();
                    }
                }
            });

        } else {
            Intent intent = new Intent(activity, activityClass);
            activity.startActivity(intent);
            if (finishFlag.equals("true") | finishFlag.equals("True") | finishFlag.equals
                    ("TRUE")) {
                activity.finish();
            }
        }
    }

    /*
     * Back
     * */

    private static void showStartAppBackOrCallback(Context context, String placement, AdCallback adCallback) {
        // Back-ad counterpart of showInterstitial. When a request is armed, it shows the StartApp
        // ad if ready or calls back at once, clearing startAppBackRequested either way. When none
        // is armed, it does nothing and the callback is not called.
        appContext = context;
        if (startAppBackRequested) {

            try {
                callback = adCallback;

                if (startAppBackAd.isReady()) {
                    pendingPlacement = placement;
                    startAppBackRequested = false;
                    showStartAppBackAd();
                } else {
                    pendingPlacement = placement;
                    startAppBackRequested = false;
                    callback.onComplete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    public static void finishWithAd(final Activity activity) {
        // The activity finishes immediately while the back ad is still loading. Otherwise
        // finishing waits until the ad closes or is skipped, and the placement "false" is passed
        // on to the reload in initAds.
        if (!startAppBackLoading) {
            showStartAppBackOrCallback(activity, "false", new AdCallback() {
                @Override
                public void onComplete() {
                    activity.finish();
                }
            });
        } else {
            activity.finish();
        }
    }

    private static void loadStartAppBackAd() {
        startAppBackAd = new StartAppAd(appContext);
        // Either outcome only clears startAppBackLoading. Whether an ad is available is checked
        // later with isReady.
        startAppBackAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppBackLoading = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppBackLoading = false;
            }
        });
    }

    private static void showStartAppBackAd() {
        startAppBackAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                // Showing and skipping end the same way. initAds requests the back ad again, since
                // startAppBackRequested was cleared before this call, and then the caller
                // continues.
                if (!getPendingPlacement().equals("Fail")) {
                    initAds(appContext, getPendingPlacement());
                    callback.onComplete();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!getPendingPlacement().equals("Fail")) {
                    initAds(appContext, getPendingPlacement());
                    callback.onComplete();
                }
            }
        });
    }

    /*
     * Custom Interstitial
     * */
    private static void loadCustomInterstitial() {
        // Runs after a Facebook load error. Only the dialog's load outcome is used here: success
        // clears interstitialLoading and has the next show open the custom dialog, and failure
        // moves on to AdMob.
        try {

            final AdDialog dialog = new AdDialog(appContext, R.style.interstitial_full_screen_theme);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAutoLoad(true);
            dialog.setLoadListener(new AdDialog.AdDialogLoadListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("FB", "Inter Load");
                    interstitialLoading = interstitialAdFailed = false;
                    // With this set to 1, the next show call opens a newly built custom dialog
                    // ahead of AdMob and StartApp.
                    AdConfig.fallbackDialogEnabled = 1;
                }

                @Override
                public void onAdFailed() {
                    fallbackToAdMob();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showCustomInterstitial() {
        try {
            // Builds a new AdDialog instead of reusing the one from loadCustomInterstitial, and
            // auto-loads it again before it is shown.
            final AdDialog dialog = new AdDialog(appContext, R.style.interstitial_full_screen_theme);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAutoLoad(true);
            dialog.setLoadListener(new AdDialog.AdDialogLoadListener() {
                @Override
                public void onAdLoaded() {
                    // Load outcomes here only clear interstitialLoading. The caller continues
                    // through the dismiss or back-key handlers.
                    interstitialLoading = false;
                }

                @Override
                public void onAdFailed() {
                    interstitialLoading = false;
                }
            });
            dialog.setDismissListener(new AdDialog.AdDialogDismissListener() {
                @Override
                public void onDismiss() {
                    dialog.dismiss();
                    // Resetting the flag makes later show calls check Facebook, AdMob and StartApp
                    // again instead of the dialog.
                    AdConfig.fallbackDialogEnabled = 0;
                    if (!getPendingPlacement().equals("Fail")) {
                        initAds(appContext, getPendingPlacement());
                        callback.onComplete();
                    }

                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Acting only on ACTION_UP runs this once per back press instead of on
                        // both the down and up events.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dialog.dismiss();
                            AdConfig.fallbackDialogEnabled = 0;
                            if (!getPendingPlacement().equals("Fail")) {
                                initAds(appContext, getPendingPlacement());
                                callback.onComplete();
                            }
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the dialog's default key
                    // handling still runs.
                    return false;
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Rewarded Video
     * */
    public static void initRewardedVideo(Context context, String placement) {
        appContext = context;
        // Starts one rewarded load per cycle. rewardedRequested blocks further requests until a
        // show call that finds an ad clears it.
        if (!rewardedRequested) {
            rewardedPlacement = placement;
            rewardedRequested = true;
            rewardedLoading = true;
            loadRewardedVideo();

        }
    }

    public static void showRewardedVideo(Context context, String placement, AdCallback adCallback) {
        appContext = context;
        // Does nothing, and does not call adCallback, unless initRewardedVideo armed a request. It
        // tries AdMob first, then the StartApp fallback, and otherwise continues without an ad.
        if (rewardedRequested) {
            try {
                callback = adCallback;

                if (rewardedVideoAd.isLoaded()) {
                    rewardedPlacement = placement;
                    // Cleared as the ad is shown, so the reward's initRewardedVideo loads the next.
                    rewardedRequested = false;
                    rewardedVideoAd.show();

                } else if (startAppRewardedAd != null && startAppRewardedAd.isReady()) {
                    rewardedPlacement = placement;
                    rewardedRequested = false;
                    showStartAppRewardedAd();
                } else {
                    // rewardedRequested stays true in this branch, so initRewardedVideo will not
                    // start another load until a later show finds an ad.
                    rewardedPlacement = placement;
                    callback.onComplete();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private static void loadRewardedVideo() {
        // Gets the AdMob rewarded instance and loads the configured unit. A load failure moves on
        // to the StartApp rewarded ad.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(appContext);
        rewardedVideoAd.loadAd(AdConfig.rewardedVideoId, new com.google.android.gms.ads.AdRequest.Builder().build());
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                rewardedLoading = rewardedAdFailed = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The callback fires when the reward is granted, not when the ad closes, so
                // closing the video early does not continue the caller.
                if (!rewardedPlacement.equals("Fail")) {
                    initRewardedVideo(appContext, rewardedPlacement);
                    callback.onComplete();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                fallbackToStartAppRewarded();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    private static void loadStartAppRewardedAd() {
        startAppRewardedAd = new StartAppAd(appContext);
        // Loaded in REWARDED_VIDEO mode. Success clears both rewarded flags; failure ends loading
        // and sets rewardedAdFailed, and there is no further fallback.
        startAppRewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                rewardedLoading = rewardedAdFailed = false;
                Log.e("Start", "Rewarded loaded");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "Rewarded onFailedToReceiveAd");
                rewardedLoading = false;
                rewardedAdFailed = true;
            }
        });
    }

    private static void showStartAppRewardedAd() {
        startAppRewardedAd.showAd();
        // Video completion, reported through this listener, reloads through initRewardedVideo and
        // continues the caller, in the same way as onRewarded.
        startAppRewardedAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                Log.e("Start", "Rewarded Com");
                if (!rewardedPlacement.equals("Fail")) {
                    initRewardedVideo(appContext, rewardedPlacement);
                    callback.onComplete();
                }
            }
        });
    }
}
