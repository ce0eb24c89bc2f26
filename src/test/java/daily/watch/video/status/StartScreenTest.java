/*
 * Runs the launcher and the start screen against the stub API server as a user would: offline
 * dialogs, list loading and the referral code, the Get Start button waiting for permissions, then
 * Save, Share and More, and the exit dialog. Its static helpers are shared with the dashboard and
 * loader tests. They reset SplashActivity's static lists, wait until the app's OkHttp client is
 * idle, cut the network, grant storage and camera permissions, and read started intents past
 * permission requests. setUp and tearDown reset the static lists and ad flags, so one test's loads
 * do not show in the next.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.DashboardNewActivity;
import daily.watch.video.status.ActivityUIData.DownloadedVideoActivity;
import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.CommonClass.ApiManager;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher and the start screen, run as a user would against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        clearLists();
        AdManager.interstitialLoading = false;
        AdManager.fbInterstitialRequested = false;
    }

    @After
    public void tearDown() throws Exception {
        // Waits first: a call still running when the lists are cleared would refill them after the
        // clear.
        awaitRequests();
        clearLists();
    }

    /** Empties every static list SplashActivity fills, since they only ever grow. */
    static void clearLists() throws IllegalAccessException {
        // Picks every static List field by reflection, so each list SplashActivity declares is
        // covered.
        for (Field field : SplashActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && List.class.isAssignableFrom(field.getType())) {
                ((List<?>) field.get(null)).clear();
            }
        }
        // This flag is set once full-screen videos have loaded, so it is reset with the lists.
        AppController.fullScreenLoaded = false;
    }

    /** Waits until the app's HTTP client has no call left, then delivers the answers. */
    static void awaitRequests() throws InterruptedException {
        // With no base URL there is no server to wait for, and the client is not consulted.
        if (SplashActivity.baseUrl == null) {
            return;
        }
        // The dispatcher counts calls both running and queued.
        Dispatcher dispatcher = ((OkHttpClient) ApiManager.getClient().callFactory()).dispatcher();
        // Polls at most 250 times at 20 ms, about 5 s; on timeout it goes on without failing.
        for (int i = 0; i < 250 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        // Answers come back as tasks posted to the main looper, so they take effect only once it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the app's connection checks report offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The next screen started since the last call, skipping the permission request. */
    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission requests are recorded as started activities with this action; they are
        // skipped so the caller sees the screen itself.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    static void assertOpened(Activity from, Class<?> screen) {
        Intent intent = nextStarted(from);
        // Compares class names, so a missing start fails as expected-versus-null instead of
        // throwing.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private static void assertNoInternetDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection available.", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
    }

    @Test
    public void launcherOfflineShowsDialogAndOkTriesAgain() {
        // The network is cut before the launcher is built, so its first check already fails.
        offline();
        // The launcher in OldDataPack, not the ActivityUIData start screen it opens.
        daily.watch.video.status.OldDataPack.SplashActivity launcher =
                Robolectric.buildActivity(daily.watch.video.status.OldDataPack.SplashActivity.class).setup().get();
        assertNoInternetDialog();
        // 6 s offline starts nothing.
        TestSupport.advance(6000);
        assertNull(nextStarted(launcher));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // After OK the launcher finishes within 5.1 s and opens the start screen.
        TestSupport.advance(5100);
        assertTrue(launcher.isFinishing());
        assertOpened(launcher, SplashActivity.class);
    }

    @Test
    public void startScreenFillsListsAndStoresReferralCodeOnce() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitRequests();
        assertEquals(2, SplashActivity.fullScreenVideos.size());
        assertTrue(AppController.fullScreenLoaded);
        assertEquals(2, SplashActivity.trendingVideos.size());
        // Video URLs are the base URL plus media/, the folder key and the file name the stub wrote
        // (lower-case key, underscore, index).
        assertEquals(SplashActivity.baseUrl + "media/Trending_Video_Status/trending_video_status_2.mp4",
                SplashActivity.trendingVideos.get(1).getVideoUrl());
        assertEquals(2, SplashActivity.trendingVideos.get(1).getId());
        // The second file holds 1500 × 2 = 3000 bytes, reported as "3 KB".
        assertEquals("3 KB", SplashActivity.trendingVideos.get(1).getSize());
        assertEquals(2, SplashActivity.gujaratiList.size());
        assertTrue(SplashActivity.gujaratiList.get(0).getVideoUrl().endsWith("/media/Gujarati/gujarati_1.mp4"));
        // no folder for this key: the server answers an empty list
        assertTrue(SplashActivity.romanticList.isEmpty());

        String code = AppUtils.getReferralCode();
        // The code is six upper-case letters or digits; a second start screen must keep it, not
        // make a new one.
        assertTrue(code, code.matches("[A-Z0-9]{6}"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(code, AppUtils.getReferralCode());
    }

    @Test
    public void getStartShowsOncePermissionsAreGrantedAndOpensDashboard() {
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View getStart = start.findViewById(R.id.btnGetStart);
        // Hidden until permissions are held; 600 ms after granting them it is shown.
        assertEquals(View.GONE, getStart.getVisibility());
        grantPermissions();
        TestSupport.advance(600);
        assertEquals(View.VISIBLE, getStart.getVisibility());

        getStart.performClick();
        // the interstitial: a loading dialog for 1.5 s, then the ad, then the dashboard
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(nextStarted(start));
        TestSupport.advance(1600);
        assertOpened(start, DashboardNewActivity.class);
    }

    @Test
    public void saveShareAndMoreOpenTheirScreens() {
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.advance(100);
        start.findViewById(R.id.btnSave).performClick();
        // Save also goes through the interstitial, so its screen starts only after 1600 ms.
        TestSupport.advance(1600);
        assertOpened(start, DownloadedVideoActivity.class);

        start.findViewById(R.id.imgShare).performClick();
        // Share wraps a plain-text send intent carrying the store link in a chooser.
        Intent chooser = nextStarted(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        start.findViewById(R.id.imgMore).performClick();
        Intent more = nextStarted(start);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString(), more.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void backOpensExitDialogWhoseCancelKeepsAndExitClosesTheApp() {
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back shows the exit dialog: cancel keeps the screen open and exit finishes it.
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btncancelexit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnexitapp).performClick();
        assertFalse(exit.isShowing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void offlineEachButtonShowsNoInternetDialog() {
        grantPermissions();
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.advance(100);
        offline();
        // All four buttons must fail the same way offline; resetting ShadowDialog ensures the
        // dialog checked came from this click.
        for (int id : new int[]{R.id.btnGetStart, R.id.btnSave, R.id.imgShare, R.id.imgMore}) {
            ShadowDialog.reset();
            start.findViewById(id).performClick();
            TestSupport.advance(1600);
            assertNoInternetDialog();
            assertNull(nextStarted(start));
        }
    }
}
