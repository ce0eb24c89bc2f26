package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.midas.earnmoney.watchvideo.vidcash.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import daily.watch.video.status.ActivityUIData.DailyCheckActivity;
import daily.watch.video.status.ActivityUIData.DashboardNewActivity;
import daily.watch.video.status.ActivityUIData.DownloadedVideoActivity;
import daily.watch.video.status.ActivityUIData.LanguageVideoActivity;
import daily.watch.video.status.ActivityUIData.SpinWheelActivity;
import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.ActivityUIData.WatchVideoActivity;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.AdPrefs;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The interstitial before navigation, the back ad, the rewarded video and the interstitial
 * fallback chain of AdManager, run through the ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.allowMedia();
        switchesOff();
        // A new interstitial request starts with the next screen's initAds.
        AdManager.fbInterstitialRequested = AdManager.interstitialLoading = AdManager.interstitialAdFailed = false;
        AdManager.rewardedAdFailed = false;
        AdConfig.interstitialCounter = 0;
        AdConfig.adsEnabled = 1;
        AdConfig.fallbackDialogEnabled = 0;
        AppController.languageAdShown = false;
    }

    @After
    public void switchesOff() {
        AdSettings.testFailLoads = MobileAds.testFailLoads = StartAppSDK.testFailLoads = false;
    }

    @Test
    public void interstitialShowsLoadingDialogAndAdBeforeTheNextScreen() {
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(start).getNextStartedActivity(); // the permission request

        start.findViewById(R.id.btnSave).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading data....", shadowOf(loading).getMessage());
        assertNull(shadowOf(start).peekNextStartedActivity());
        // The ad closes after the dialog's 1.5 s, then the screen opens; a new ad starts loading.
        while (shadowOf(start).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(loading.isShowing());
        assertStarted(start, DownloadedVideoActivity.class);
        assertFalse(start.isFinishing());

        // A tap while that ad is still loading opens the screen at once, with no dialog.
        assertTrue(AdManager.interstitialLoading);
        start.findViewById(R.id.btnSave).performClick();
        assertStarted(start, DownloadedVideoActivity.class);
        assertSame(loading, ShadowDialog.getLatestDialog());

        // Once loaded, "true" shows it and then also finishes the screen that opened the next.
        TestSupport.advance(100);
        AdManager.openActivityWithAd(start, DashboardNewActivity.class, "true");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(start.isFinishing());
        TestSupport.advance(1500);
        assertStarted(start, DashboardNewActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void frequencyLimitedInterstitialTriesAnAdOnEveryThirdTapOnly() {
        AppController.homeAdShown = true;
        AppController.languageAdShown = true;
        WatchVideoActivity screen = Robolectric.buildActivity(WatchVideoActivity.class).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();

        for (int tap = 1; tap <= 6; tap++) {
            screen.findViewById(R.id.imgHindi).performClick();
            if (tap % 3 != 0) {
                assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
                assertStarted(screen, LanguageVideoActivity.class);
            } else {
                assertEquals(++dialogs, ShadowDialog.getShownDialogs().size());
                assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
                assertNull(shadowOf(screen).peekNextStartedActivity());
                TestSupport.advance(1500);
                assertStarted(screen, LanguageVideoActivity.class);
            }
        }
    }

    @Test
    public void backClosesTheScreenAfterTheBackAdOrAtOnceWhileItLoads() {
        // One back press settles the back ad left by earlier screens; a fresh one is then loaded.
        Robolectric.buildActivity(DailyCheckActivity.class).setup().get().onBackPressed();
        TestSupport.advance(100);
        DailyCheckActivity first = Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
        DailyCheckActivity second = Robolectric.buildActivity(DailyCheckActivity.class).setup().get();

        first.onBackPressed();
        assertFalse(first.isFinishing());
        // Closing the ad finishes the screen and starts loading the next back ad.
        while (!first.isFinishing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        second.onBackPressed();
        assertTrue(second.isFinishing());
        TestSupport.advance(100);
    }

    @Test
    public void rewardedVideoAddsPointsOnTheRewardEachTimeAndFallsBackWhenItFails() throws Exception {
        // Settles a rewarded request left by earlier screens, so the spin screen starts a new one.
        Activity host = Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
        AdManager.showRewardedVideo(host, "Fail", () -> { });
        TestSupport.advance(100);
        AppUtils.putString("point", "100");
        SpinWheelActivity spin = Robolectric.buildActivity(SpinWheelActivity.class).setup().get();

        for (int watched = 1; watched <= 2; watched++) {
            spin.findViewById(R.id.llWatchVideoAds).performClick();
            assertEquals(String.valueOf(100 + 80 * (watched - 1)), AppUtils.getPoints());
            TestSupport.advance(100);
            assertEquals(String.valueOf(100 + 80 * watched), AppUtils.getPoints());
        }
        assertFalse(AdManager.rewardedAdFailed);

        // A tap while the reload after a reward is still pending, with no StartApp rewarded ad
        // yet (as at process start), runs the callback at once.
        Field startApp = AdManager.class.getDeclaredField("startAppRewardedAd");
        startApp.setAccessible(true);
        startApp.set(null, null);
        spin.findViewById(R.id.llWatchVideoAds).performClick();
        while (AppUtils.getPoints().equals("260")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        spin.findViewById(R.id.llWatchVideoAds).performClick();
        assertEquals("420", AppUtils.getPoints());
        TestSupport.advance(100);

        // The reload after the next reward fails on both rewarded networks: the flag is set, and
        // the next tap falls back to the interstitial.
        MobileAds.testFailLoads = StartAppSDK.testFailLoads = true;
        spin.findViewById(R.id.llWatchVideoAds).performClick();
        TestSupport.advance(100);
        assertEquals("500", AppUtils.getPoints());
        assertTrue(AdManager.rewardedAdFailed);
        assertFalse(AdManager.rewardedLoading);
        spin.findViewById(R.id.llWatchVideoAds).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestSupport.advance(1500);
        assertEquals("580", AppUtils.getPoints());
    }

    @Test
    public void failedInterstitialHandsOnAlongTheChain() throws Exception {
        // As at process start: no AdMob or StartApp interstitial has been requested yet.
        for (String name : new String[]{"adMobInterstitial", "startAppInterstitial"}) {
            Field field = AdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        DailyCheckActivity host = Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
        AdSettings.testFailLoads = true;

        // Facebook fails, the custom ad of the remote config loads: it is shown, then the screen.
        new AdPrefs(host).setCustomNative("Our own offer");
        assertNull(openAfterLoad(host));
        assertFalse(AdManager.interstitialAdFailed);
        Dialog custom = ShadowDialog.getLatestDialog();
        assertEquals("Our own offer", ((TextView) custom.findViewById(R.id.tvCustomAd)).getText().toString());
        custom.findViewById(R.id.btnCloseCustomAd).performClick();
        assertStarted(host, DownloadedVideoActivity.class);
        // Without a custom ad the chain goes on to AdMob, whose ad is shown.
        new AdPrefs(host).setCustomNative("");
        assertEquals(true, openAfterLoad(host));
        int adMobLoads = ShadowLog.getLogsForTag("AM").size();
        assertTrue(adMobLoads > 0);
        // AdMob fails too: StartApp's ad is shown.
        MobileAds.testFailLoads = true;
        assertEquals(true, openAfterLoad(host));
        assertEquals(adMobLoads, ShadowLog.getLogsForTag("AM").size());
        assertFalse(AdManager.interstitialAdFailed);
        // Every network fails: the flag is set and the screen opens at once.
        StartAppSDK.testFailLoads = true;
        assertEquals(false, openAfterLoad(host));
        assertTrue(AdManager.interstitialAdFailed);
        assertFalse(AdManager.interstitialLoading);
    }

    /** A new chain loads, then a screen opens through it: true after an ad, false at once, null never. */
    private static Boolean openAfterLoad(Activity host) {
        AdManager.fbInterstitialRequested = false;
        AdManager.initAds(host, "Fail");
        TestSupport.advance(100);
        assertFalse(AdManager.interstitialLoading);
        AdManager.openActivityWithAd(host, DownloadedVideoActivity.class, "false");
        boolean atOnce = shadowOf(host).peekNextStartedActivity() != null;
        TestSupport.advance(1500);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : !atOnce;
    }

    private static void assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
