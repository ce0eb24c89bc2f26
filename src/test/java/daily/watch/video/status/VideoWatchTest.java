/*
 * Robolectric tests of WatchVideoActivity's home screen: the grid with its top row, the category
 * buttons, the language images, load-more, the offline panel and the ad slots. setUp resets the
 * static ad flags and the interstitial counter, stores a point value, and refills the video lists
 * statically imported from SplashActivity with numbered items, so each test opens the activity
 * against known data. open builds the activity; at, text and order read back the views and the
 * list a tap passes on; passInterstitial steps the clock through the loading dialogs. The tests
 * share these static fields, so setUp must run before each test.
 */
package daily.watch.video.status;

import static daily.watch.video.status.ActivityUIData.SplashActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.DownloadedVideoActivity;
import daily.watch.video.status.ActivityUIData.LanguageVideoActivity;
import daily.watch.video.status.ActivityUIData.WatchVideoActivity;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.model.StatusModel;
import daily.watch.video.status.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoWatchTest {
    /**
     * Matched by index with CATEGORIES and CATEGORY_LISTS, so entry i of each of the three arrays
     * is the same category; all three must keep the same order and length (10).
     */
    static final int[] CATEGORY_IDS = {R.id.llTrending, R.id.llRomantic, R.id.llCute, R.id.llEmotional, R.id.llSad,
            R.id.llHindi, R.id.llHeartBroken, R.id.llFunny, R.id.llGujarati, R.id.llWedding};
    static final String[] CATEGORIES = {"Trending Video Status", "Romantic Video Status", "Cute Video Status",
            "Emotional Video Status", "Sad Full Screen", "Hindi Video Status", "Heart Broken Status",
            "Funny Video Status", "Gujarati Video Status", "Wedding Video Status"};
    /**
     * Matched by index with LANGUAGES and LANGUAGE_LISTS (12 entries each), in the same way as the
     * category arrays.
     */
    static final int[] LANGUAGE_IDS = {R.id.imgGujarati, R.id.imgHindi, R.id.imgEnglish, R.id.imgPunjabi,
            R.id.imgMarathi, R.id.imgTamil, R.id.imgTelugu, R.id.imgBengali, R.id.imgKanada, R.id.imgKashmiri,
            R.id.imgMalayala, R.id.imgSindhi};
    static final String[] LANGUAGES = {"Gujarati", "Hindi", "English", "Punjabi", "Marathi", "Tamil", "Telugu",
            "Bengali", "Kanada", "Kashmiri", "Malayalam", "Sindhi"};

    /**
     * These hold the same list objects as the imported static fields, so filling an entry here
     * refills the list the activity reads.
     */
    static final List<?>[] CATEGORY_LISTS = {trendingVideos, romanticList, cuteList, emotionalList, sadVideos,
            hindiStatusList, heartBrokenList, funnyVideoList, gujaratiStatusList, weddingList};
    static final List<?>[] LANGUAGE_LISTS = {gujaratiList, hindiList, englishList, punjabiList, marathiList,
            tamilList, teluguList, bengaliList, kanadaList, kashmiriList, malayalamList, sindhiList};

    /**
     * Clears the list, then adds count items numbered 1 to count: StatusModel items when language
     * is true, VideoItem items otherwise. The unchecked cast is needed because a List<?> accepts
     * no add.
     */
    @SuppressWarnings("unchecked")
    static void fill(List<?> list, String key, int count, boolean language) {
        list.clear();
        for (int n = 1; n <= count; n++) {
            // For key "Trending_Video_Status" and n = 1 this gives
            // .../Trending_Video_Status/trending_video_status_1.mp4. The shown-name assertions
            // compare against the lower-cased category with its number.
            String url = "http://localhost/media/" + key + "/" + key.toLowerCase() + "_" + n + ".mp4";
            VideoItem video = new VideoItem();
            video.setVideoUrl(url);
            video.setThumbUrl("");
            ((List<Object>) list).add(language ? status(url) : video);
        }
    }

    static StatusModel status(String url) {
        StatusModel item = new StatusModel();
        item.setVideoUrl(url);
        item.setThumbUrl("");
        return item;
    }

    @Before
    public void setUp() {
        // All three flags start as true, so open skips every interstitial; a test that checks an
        // interstitial clears its own flag before calling open.
        AppController.homeAdShown = AppController.categoryAdShown = AppController.languageAdShown = true;
        // Starts the every-third-call interstitial count from zero in each test, so which tap
        // shows it does not depend on earlier tests.
        AdConfig.interstitialCounter = 0;
        // This is the value the toolbar assertion expects to read back as "40".
        AppUtils.putString("point", "40");
        fill(fullScreenVideos, "Full_Screen_Video_Status", 2, false);
        for (int i = 0; i < 10; i++) {
            // Spaces become underscores so the URL key has none; "Sad Full Screen" becomes
            // "Sad_Full_Screen".
            fill(CATEGORY_LISTS[i], CATEGORIES[i].replace(' ', '_'), 1, false);
        }
        for (int i = 0; i < 12; i++) {
            fill(LANGUAGE_LISTS[i], LANGUAGES[i], 1, true);
        }
    }

    static WatchVideoActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        WatchVideoActivity activity = Robolectric.buildActivity(WatchVideoActivity.class,
                new Intent(context, WatchVideoActivity.class)).setup().get();
        // Lets the work posted during setup run before the test reads the views.
        TestSupport.advance(100);
        return activity;
    }

    /**
     * The item view at the position. A load-more run during a layout leaves the grid to be laid
     * out again before its holders can be found, so this scrolls until the grid has settled.
     */
    static View at(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = null;
        // Gives up after ten tries. holder then stays null, and the return throws
        // NullPointerException, which fails the test.
        for (int i = 0; i < 10 && holder == null; i++) {
            grid.scrollToPosition(position);
            TestSupport.advance(100);
            holder = grid.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The loading dialog (2 s), then the interstitial after its own loading dialog (1.5 s). */
    static void passInterstitial() {
        // The first loading dialog lasts 2 s.
        TestSupport.advance(2000);
        // 1600 ms covers the interstitial's 1.5 s dialog with a small margin.
        TestSupport.advance(1600);
    }

    @Test
    public void gridShowsRowNamesPointsAndDownloadsIconAfterTheHomeInterstitial() {
        // Clearing the flag makes open show the loading dialog, and the grid gets no adapter until
        // the interstitial has passed.
        AppController.homeAdShown = false;
        WatchVideoActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recyclarView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(grid.getAdapter());
        passInterstitial();
        assertTrue(AppController.homeAdShown);
        assertEquals("40", text(activity, R.id.tvPointToolbar));
        View row = at(grid, 0);
        assertEquals("Full Screen Video Status", text(row, R.id.tvCategoryName));
        // "full screen video status" is 24 characters long, so only the name is compared and the
        // item number is not.
        assertEquals("full screen video status", text(at(row.findViewById(R.id.recyclarViewhorizontal), 0),
                R.id.videoname).substring(0, 24));
        // Position 1 is the first grid tile, and either of the two full-screen videos may land
        // there.
        assertTrue(text(at(grid, 1), R.id.videoname).matches("full screen video status [12]"));
        activity.findViewById(R.id.imgDownloaded).performClick();
        // Covers the delay before the click starts the next activity.
        TestSupport.advance(1600);
        assertEquals(DownloadedVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryButtonsReloadTheGridWithTheirListAfterOneInterstitial() {
        AppController.categoryAdShown = false;
        WatchVideoActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recyclarView);
        for (int i = 0; i < 10; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            activity.findViewById(CATEGORY_IDS[i]).performClick();
            // Only the first click shows the interstitial. For later clicks, assertSame proves no
            // new dialog was created.
            if (i == 0) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                passInterstitial();
                assertTrue(AppController.categoryAdShown);
            } else {
                assertSame(before, ShadowDialog.getLatestDialog());
            }
            View row = at(grid, 0);
            assertEquals(CATEGORIES[i], text(row, R.id.tvCategoryName));
            assertEquals(CATEGORIES[i].toLowerCase() + " 1",
                    text(at(row.findViewById(R.id.recyclarViewhorizontal), 0), R.id.videoname));
        }
    }

    @Test
    public void languageImagesOpenTheirScreenAfterOneInterstitial() {
        AppController.languageAdShown = false;
        WatchVideoActivity activity = open();
        for (int i = 0; i < 12; i++) {
            activity.findViewById(LANGUAGE_IDS[i]).performClick();
            if (i == 0) {
                // Nothing is started until the 2 s loading dialog has passed.
                assertNull(shadowOf(activity).getNextStartedActivity());
                TestSupport.advance(2000);
                assertTrue(AppController.languageAdShown);
            }
            // the interstitial; English, Punjabi and Bengali go through the every-third-call one
            TestSupport.advance(1600);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LanguageVideoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(LANGUAGES[i], intent.getStringExtra("language"));
            // assertSame needs the very list object from the static field in the extra, not an
            // equal copy.
            assertSame(LANGUAGE_LISTS[i], intent.getSerializableExtra("list"));
        }
    }

    /** The grid's list in its order: a tap on a video passes the whole list when under 20. */
    static List<String> order(Activity activity, RecyclerView grid) {
        // Tapping the tile at position 1 passes the grid's whole list on, because it holds fewer
        // than 20 items.
        at(grid, 1).findViewById(R.id.ll_main_lay).performClick();
        // every third tap through its interstitial
        TestSupport.advance(1600);
        List<String> urls = new ArrayList<>();
        // The full-screen list holds VideoItem objects (see fill with language false), so the cast
        // holds here.
        for (Object item : (List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("objclass")) {
            urls.add(((VideoItem) item).getVideoUrl());
        }
        return urls;
    }

    @Test
    public void loadMoreAddsNoVideoTwiceKeepsTheGridOrderAndGoToTopScrollsBack() {
        // Twelve items make the grid long enough to scroll, which brings up the go-to-top button
        // and the load-more step.
        fill(fullScreenVideos, "Full_Screen_Video_Status", 12, false);
        WatchVideoActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recyclarView);
        // The go-to-top control sits beside the grid, so it is found through the grid's parent.
        View top = ((View) grid.getParent()).findViewById(R.id.ll_gototop);
        assertEquals(View.GONE, top.getVisibility());
        int count = grid.getAdapter().getItemCount();
        List<String> order = order(activity, grid);
        // 100000 px is far past the end of the grid, so this reaches the last item and triggers
        // load-more.
        grid.scrollBy(0, 100000);
        TestSupport.advance(100);
        // An unchanged count shows that load-more added no item already in the grid.
        assertEquals(count, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        // 3 s gives the scroll back to the top time to finish.
        TestSupport.advance(3000);
        assertEquals(0, ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(order, order(activity, grid));

        // the row's load-more grows the row alone; the grid keeps its list and order
        RecyclerView row = at(grid, 0).findViewById(R.id.recyclarViewhorizontal);
        // A horizontal scroll past the row's end triggers the row's own load-more, which is
        // expected to take it above its 12 items.
        row.scrollBy(100000, 0);
        TestSupport.advance(100);
        assertTrue(row.getAdapter().getItemCount() > 12);
        assertEquals(order, order(activity, grid));
    }

    @Test
    public void offlineShowsThePanelAndRetryLoadsOnceOnline() {
        AppController.homeAdShown = false;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the real network can be restored for the second retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WatchVideoActivity activity = open();
        View panel = activity.findViewById(R.id.ll_nointernet);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_mainlinear).getVisibility());
        activity.findViewById(R.id.retry).performClick();
        // A retry while still offline must leave the panel showing.
        TestSupport.advance(4000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.retry).performClick();
        // homeAdShown is false, so loading after the retry goes through the interstitial first.
        passInterstitial();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_mainlinear).getVisibility());
        assertEquals("Full Screen Video Status",
                text(at(activity.findViewById(R.id.recyclarView), 0), R.id.tvCategoryName));
    }

    @Test
    public void everySeventhPositionIsAFullWidthAdSlot() {
        // Twenty items make sure every position from 1 to 15 exists.
        fill(fullScreenVideos, "Full_Screen_Video_Status", 20, false);
        RecyclerView grid = open().findViewById(R.id.recyclarView);
        // Position 0 is the horizontal row, not a grid tile.
        assertTrue(at(grid, 0).findViewById(R.id.recyclarViewhorizontal) != null);
        for (int position = 1; position <= 15; position++) {
            View item = at(grid, position);
            // Between 1 and 15 this selects positions 7 and 14.
            boolean ad = position % 7 == 0;
            assertEquals("position " + position, !ad, item.findViewById(R.id.videoname) != null);
            if (ad) {
                assertEquals(1, ((ViewGroup) item.findViewById(R.id.llFacebookNative)).getChildCount());
                // A span size of 8 is the full width this test expects for an ad slot.
                assertEquals(8, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(position));
            }
        }
    }
}
