/*
 * Drives the video screen and the start screen under Robolectric and checks the ads they place
 * without a tap. On the video screen, the interstitial preload begins during create and has
 * finished once the screen is visible. A loader dialog and then the interstitial run before the
 * home grid, before the first category tap and before the language tap. On the start screen, the
 * native and banner containers are filled. The flags in AdManager, AdPreloader and AppController
 * are static and outlive a test, so setUp clears them and the video test also clears two
 * AdPreloader fields by reflection.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.AdView;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.LanguageVideoActivity;
import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.ActivityUIData.WatchVideoActivity;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.AdPreloader;
import daily.watch.video.status.OldDataPack.ads.AdPrefs;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ads that screens place without a user's step: the preloaded interstitial, the
 * once-per-process loader dialogs of the video screen, and the banner and native containers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Static loading flags survive from test to test in one process, so each test clears them
        // and starts from a screen's first visit.
        AdManager.fbInterstitialRequested = AdManager.interstitialLoading = false;
        // With all three false, the home, category and language loaders count as not yet shown;
        // the video test watches each one turn true in that order.
        AppController.homeAdShown = AppController.categoryAdShown = AppController.languageAdShown = false;
    }

    @Test
    public void videoScreenPreloadsAndRunsEachLoaderOnceBeforeItsContent() throws Exception {
        // preloadAds requests once per process; start from a process that has not requested yet.
        for (String name : new String[]{"interstitialRequested", "startAppRequested"}) {
            // getDeclaredField finds the field whatever its access, and setAccessible lets the
            // test write it even if it is not public.
            Field field = AdPreloader.class.getDeclaredField(name);
            field.setAccessible(true);
            // The null target works only because these fields are static.
            field.set(null, false);
        }
        AdPreloader.interstitialLoading = false;
        ActivityController<WatchVideoActivity> controller = Robolectric.buildActivity(WatchVideoActivity.class).create();
        // Only create() has run at this point, so a true flag shows that the preload begins in
        // onCreate, before start or resume.
        assertTrue(AdPreloader.interstitialLoading);
        WatchVideoActivity screen = controller.start().resume().visible().get();
        // After resume and visible the same flag reads false, so the load has completed by then on
        // the test's clock.
        assertFalse(AdPreloader.interstitialLoading);
        ViewGroup banner = screen.findViewById(R.id.BannerAdsContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Home: the loader dialog, then the interstitial, then the grid.
        RecyclerView grid = screen.findViewById(R.id.recyclarView);
        // The latest dialog is the home loader, and the grid stays without an adapter until both
        // the loader and the ad are done.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertNull(grid.getAdapter());
        loaderAndAd();
        assertFalse(loader.isShowing());
        assertTrue(AppController.homeAdShown);
        // The reference is kept so that later steps can check by identity that a tap installs a
        // new adapter.
        RecyclerView.Adapter home = grid.getAdapter();
        assertNotNull(home);

        // Category: the first tap goes through the loader, the second straight to the grid.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.llTrending).performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The flag stays false while the loader runs and turns true only after the loader and the
        // ad.
        assertFalse(AppController.categoryAdShown);
        loaderAndAd();
        assertTrue(AppController.categoryAdShown);
        RecyclerView.Adapter trending = grid.getAdapter();
        assertNotSame(home, trending);
        // On the second tap no dialog is added, yet the grid still gets a fresh adapter, so the
        // content reloads without the loader.
        dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.llTrending).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotSame(trending, grid.getAdapter());

        // Language: the loader, then the language screen.
        screen.findViewById(R.id.imgGujarati).performClick();
        // peek does not consume the intent, and null here shows that the language screen waits for
        // the loader.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        loaderAndAd();
        assertTrue(AppController.languageAdShown);
        // getNextStartedActivity consumes the intent that the loader's end started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LanguageVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Gujarati", next.getStringExtra("language"));
    }

    /** The loader dialog's 2 s, then the interstitial's loading dialog of 1.5 s and the ad. */
    private static void loaderAndAd() {
        // The two steps follow the order of the dialogs and add up to 3500 ms, enough for both
        // waits.
        TestSupport.advance(2000);
        TestSupport.advance(1500);
    }

    @Test
    public void startScreenFillsItsAdContainersAndShowsTheCustomBannerOnlyWhenSet() {
        // setup() runs create through visible, and the 10 ms step lets work the screen posted
        // during those callbacks run.
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.advance(10);
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.NativeAdsContainer)).getChildCount());
        assertTrue(((ViewGroup) start.findViewById(R.id.BannerAdsContainer)).getChildAt(0) instanceof AdView);
        // The custom banner image stays GONE until a custom banner URL has been stored.
        assertEquals(View.GONE, start.findViewById(R.id.imgAds).getVisibility());

        // With a custom banner from the remote config, the exit dialog shows it under its native ad.
        new AdPrefs(start).setCustomNativeBanner("http://localhost:1/banner.png");
        // Here a back press opens the exit dialog rather than only closing the screen.
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.NativeContainar).getVisibility());
        assertEquals(View.VISIBLE, ((ImageView) exit.findViewById(R.id.banner_layout)).getVisibility());
    }
}
