package daily.watch.video.status.OldDataPack.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Ad ids and switches. The ids start as placeholders; DownloadService replaces them with the
 * values of the remote config before the ad requests that read them.
 */
public class AdConfig {
    /*
     * AdMob
     * */
    public static String admobAppId = "YOUR_ADMOB_APP_ID";
    public static String interstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String rewardedVideoId = "YOUR_ADMOB_REWARDED_VIDEO_ID";
    public static String bannerOnHomeId = "YOUR_ADMOB_BANNER_ID";
    public static String mediumRectangleId = "YOUR_ADMOB_MEDIUM_RECTANGLE_ID";
    public static String ADMOB_TEST_DEVICE_ID = "YOUR_ADMOB_TEST_DEVICE_ID";

    /*
     * Facebook Audience Network
     * */
    public static String fbAppId = "YOUR_FACEBOOK_APP_ID";
    public static String fbInterstitialKey = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String fbBannerOnHomeId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String fbNativeBannerKey = "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID";
    public static String fbNativeKey = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static String testDeviceId = "YOUR_FACEBOOK_TEST_DEVICE_ID";

    /*
     * StartApp
     * */
    public static String startAppId = "YOUR_STARTAPP_APP_ID";

    /**
     * 1 while the remote config marks the ids as test ids.
     */
    public static int testFlag = 0;
    /**
     * 0 turns off the frequency-limited interstitials: their callback then runs at once.
     */
    public static int adsEnabled = 1;
    /**
     * 1 shows the custom AdDialog in place of the next network interstitial; AdManager sets it back
     * to 0 when that dialog closes.
     */
    public static int fallbackDialogEnabled = 0;
    /**
     * Counts the calls of AdManager.showInterstitialWithFrequency.
     */
    public static int interstitialCounter = 0;

    /**
     * Folder under the public Downloads directory that holds the saved videos.
     */
    public static String folderName = "VideoStatus";

    private static final String publisherName = "YOUR_PUBLISHER_NAME";

    /**
     * Opens the publisher's page of the store app, or of the store's web site when no store app is
     * installed.
     */
    public static void openMoreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:" + publisherName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:" + publisherName)));
        }
    }
}
