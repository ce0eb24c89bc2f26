/*
 * Tests the dashboard reached from the start screen's Get Start button through its interstitial
 * ad. It checks the points shown, the reset of tempPoint once payments load, and the payments
 * strip scrolling on its own and stopping after destroy. It also checks the screen each tile
 * opens, the Get Coin and My Profile routes chosen by a stored email and a loading interstitial,
 * the offline toast, and a payments failure. setUp starts the stub server, grants permissions so
 * Get Start is offered, builds the start screen and waits for its requests. It also saves
 * SplashActivity.pointApi, which one test redirects and tearDown puts back. openDashboard builds
 * the dashboard from the intent the start screen fired.
 */
package daily.watch.video.status;

import static daily.watch.video.status.StartScreenTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.DailyCheckActivity;
import daily.watch.video.status.ActivityUIData.DashboardNewActivity;
import daily.watch.video.status.ActivityUIData.ScratchCardActivity;
import daily.watch.video.status.ActivityUIData.SpinWheelActivity;
import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.ActivityUIData.WatchVideoActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.Invite_User;
import daily.watch.video.status.OldDataPack.Melvo_Vadhare_Coin;
import daily.watch.video.status.OldDataPack.PaisaUpado_Home;
import daily.watch.video.status.OldDataPack.ProfileActivity;
import daily.watch.video.status.OldDataPack.Rate_AppHome;
import daily.watch.video.status.OldDataPack.User_Detail;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The dashboard, opened from the start screen's Get Start. Its payments strip scrolls for ever, so
 * frames are paced by the clock (a paused Choreographer) and time runs in frame-sized steps.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDashboardTest {
    /**
     * Built in setUp; openDashboard clicks its Get Start and reads the intent it starts.
     */
    private SplashActivity start;
    /**
     * The static payments endpoint as it was before any test changed it.
     */
    private String pointApi;
    /**
     * Kept as a controller, not just the activity, so the scroll test can pause, stop and destroy
     * it.
     */
    private ActivityController<DashboardNewActivity> dashboard;

    /** Runs the main looper for the given clock time, letting other threads post back. */
    private static void run(long millis) throws InterruptedException {
        // Steps of 16 ms, one frame each at 60 frames a second. run(100) makes seven steps (t = 0,
        // 16, …, 96), so it advances 112 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The real sleep gives HTTP threads wall time to answer; advancing the looper clock
            // alone would not let them run.
            Thread.sleep(2);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // With the Choreographer paused, frames come only as the looper clock advances, so the
        // endless scroll cannot flood an idle call.
        ShadowChoreographer.setPaused(true);
        StartScreenTest.clearLists();
        AdManager.interstitialLoading = false;
        AdManager.fbInterstitialRequested = false;
        // Get Start stays hidden until these permissions are held, so they are granted before the
        // start screen is built.
        StartScreenTest.grantPermissions();
        start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(100);
        StartScreenTest.awaitRequests();
        pointApi = SplashActivity.pointApi;
        // 150 points should show on the dashboard; a tempPoint of 40 stays only if the payments
        // request fails.
        AppUtils.putString("point", "150");
        AppUtils.putString("tempPoint", "40");
    }

    @After
    public void tearDown() throws Exception {
        // Static state outlives the test, so the endpoint is restored, and pending calls are
        // drained before the lists are cleared.
        SplashActivity.pointApi = pointApi;
        StartScreenTest.awaitRequests();
        StartScreenTest.clearLists();
    }

    /** Get Start on the start screen, through its interstitial, to the dashboard. */
    private DashboardNewActivity openDashboard() throws Exception {
        start.findViewById(R.id.btnGetStart).performClick();
        // 1600 ms covers the interstitial's 1.5 s loading dialog and the ad, after which the
        // dashboard intent is fired.
        run(1600);
        Intent intent = StartScreenTest.nextStarted(start);
        assertEquals(DashboardNewActivity.class.getName(), intent.getComponent().getClassName());
        dashboard = Robolectric.buildActivity(DashboardNewActivity.class, intent).setup();
        // Waits for the payments call, then runs frames so its answer reaches the strip.
        StartScreenTest.awaitRequests();
        run(100);
        return dashboard.get();
    }

    @Test
    public void dashboardShowsPointsAndSelfScrollingPaymentsAndResetsTempPoint() throws Exception {
        DashboardNewActivity dashboard = openDashboard();
        assertEquals("150", ((TextView) dashboard.findViewById(R.id.tvPoints)).getText().toString());
        assertEquals("0", AppUtils.getTempPoint());

        RecyclerView strip = dashboard.findViewById(R.id.rvRecentPayment);
        // The stub server serves three payments, so the strip holds at least those.
        assertTrue(strip.getAdapter().getItemCount() >= 3);
        TextView firstName = strip.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("User 1", firstName.getText().toString());
        // The first stub payment is "User 1" with amount 10, shown as "Rs.10/-".
        assertEquals("Rs.10/-", ((TextView) strip.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());

        // it starts by itself after 1 s and keeps going past the items it first laid out
        assertEquals(0, strip.computeHorizontalScrollOffset());
        // 7 s is well past the 1 s start delay, so the strip must have moved by now.
        run(7000);
        int offset = strip.computeHorizontalScrollOffset();
        assertTrue(offset > 0);
        run(2000);
        assertTrue(strip.computeHorizontalScrollOffset() > offset);

        // once the dashboard is gone, nothing scrolls its strip any more
        this.dashboard.pause().stop().destroy();
        // Frames keep coming after destroy; the strip must still be idle, so nothing posted by the
        // dashboard scrolls it any more.
        run(1000);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, strip.getScrollState());
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        DashboardNewActivity dashboard = openDashboard();
        // tiles and screens are paired by index, nine each; Get Coin and the spinner both lead to
        // SpinWheelActivity here.
        int[] tiles = {R.id.llDailyCheck, R.id.llVideoStatus, R.id.llLuckySpinner, R.id.ll_ScratchCard,
                R.id.llGetCoin, R.id.ll_RateUs, R.id.ll_Invite, R.id.ll_NewOffers, R.id.ll_MyProfile};
        // without a stored email Get Coin spins and My Profile asks for the details
        Class<?>[] screens = {DailyCheckActivity.class, WatchVideoActivity.class, SpinWheelActivity.class,
                ScratchCardActivity.class, SpinWheelActivity.class, Rate_AppHome.class, Invite_User.class,
                Melvo_Vadhare_Coin.class, User_Detail.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            // Each tile may go through the interstitial first, so every click gets 1600 ms before
            // its intent is read.
            run(1600);
            assertOpened(dashboard, screens[i]);
        }
        // Without a stored email no tile closes the dashboard.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void getCoinAndMyProfileFollowTheStoredEmail() throws Exception {
        DashboardNewActivity dashboard = openDashboard();
        // A stored email switches Get Coin to the withdraw or profile route and My Profile to
        // ProfileActivity.
        AppUtils.putString("email", "user@example.com");
        // an interstitial still loading: Get Coin goes straight to the withdraw screen
        AdManager.interstitialLoading = true;
        // No time is run, so the withdraw screen must start at once on the click.
        dashboard.findViewById(R.id.llGetCoin).performClick();
        assertOpened(dashboard, PaisaUpado_Home.class);
        AdManager.interstitialLoading = false;

        // with an ad ready: the ad, then the profile editor, and the dashboard closes
        dashboard.findViewById(R.id.llGetCoin).performClick();
        run(1600);
        assertOpened(dashboard, User_Detail.class);
        assertTrue(dashboard.isFinishing());

        // A fresh dashboard, since the first one is finishing; it is built without an intent.
        DashboardNewActivity again = Robolectric.buildActivity(DashboardNewActivity.class).setup().get();
        run(100);
        again.findViewById(R.id.ll_MyProfile).performClick();
        run(1600);
        assertOpened(again, ProfileActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void offlineTileShowsToast() throws Exception {
        DashboardNewActivity dashboard = openDashboard();
        // Clears the active network, so the tile's connection check fails.
        StartScreenTest.offline();
        dashboard.findViewById(R.id.llVideoStatus).performClick();
        run(1600);
        assertEquals("Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        // The toast is the only result: no screen is started.
        assertNull(StartScreenTest.nextStarted(dashboard));
    }

    @Test
    public void paymentsServerErrorLeavesStripEmptyAndTempPoint() throws Exception {
        // An endpoint the stub server does not have, so the payments request gets an error answer.
        SplashActivity.pointApi = SplashActivity.baseUrl + "api/missing";
        DashboardNewActivity dashboard = openDashboard();
        run(1500);
        // With no answer to show, the strip never gets an adapter, and tempPoint keeps the 40 set
        // in setUp.
        assertNull(((RecyclerView) dashboard.findViewById(R.id.rvRecentPayment)).getAdapter());
        assertEquals("40", AppUtils.getTempPoint());
    }
}
