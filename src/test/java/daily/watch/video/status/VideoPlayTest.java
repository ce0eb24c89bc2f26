/*
 * Tests the video screens against the stub server's Gujarati files. It covers the language grid
 * opening the player, and the player's timed credit, which is given once, or not at all if the
 * user leaves early. It also covers downloading a video and sharing it to installed apps, the
 * downloaded-videos list, the twenty-item playlist that wraps round from the clicked item, and
 * names shown without underscores or extension. start() builds any of these screens from a bare or
 * captured intent and runs 100 ms of posted work. setUp zeroes point, tempPoint and videoCount,
 * and resets the static ad counter and flag, so credits can be checked from known values.
 */
package daily.watch.video.status;

import static daily.watch.video.status.VideoWatchTest.at;
import static daily.watch.video.status.VideoWatchTest.fill;
import static daily.watch.video.status.VideoWatchTest.status;
import static daily.watch.video.status.VideoWatchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.DownloadedVideoActivity;
import daily.watch.video.status.ActivityUIData.LanguageVideoActivity;
import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.ActivityUIData.VideoPlayActivity;
import daily.watch.video.status.ActivityUIData.WatchVideoActivity;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.adapters.LanguageVideoAdapter;
import daily.watch.video.status.adapters.VideoListAdapter;
import daily.watch.video.status.model.StatusModel;
import daily.watch.video.status.model.VideoItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    /**
     * Uses the same base URL default as the stub server, so these addresses reach the Gujarati
     * files it serves.
     */
    static String media(String file) {
        return System.getProperty("api.base.url", "http://localhost:8080/") + "media/Gujarati/" + file;
    }

    /**
     * Two statuses, matching the two Gujarati files on the server.
     */
    static ArrayList<StatusModel> gujarati() {
        return new ArrayList<>(Arrays.asList(status(media("gujarati_1.mp4")), status(media("gujarati_2.mp4"))));
    }

    /**
     * The app's download folder under the public Downloads directory.
     */
    static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AdConfig.folderName);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass lets a test pass a bare intent, or one captured from another screen, for the
        // type it wants built.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        TestSupport.advance(100);
        return activity;
    }

    /** The player as LanguageVideoAdapter opens it for the first Gujarati video. */
    static VideoPlayActivity player() {
        // The same extras the language adapter sends, as checked in
        // languageScreenShowsItsListAndOpensThePlayer.
        return start(VideoPlayActivity.class, new Intent().putExtra("objclass", gujarati())
                .putExtra("justcheck", "languagealltype").putExtra("categoryname", "Gujarati")
                .putExtra("videourl", media("gujarati_1.mp4")).putExtra("thumburl", ""));
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.allowMedia();
        // Static ad state survives between tests, so it is set to fixed values here.
        AdConfig.interstitialCounter = 0;
        AppController.homeAdShown = true;
        // Balances start at zero, so a missing credit shows as "0".
        for (String key : new String[]{"point", "tempPoint", "videoCount"}) {
            AppUtils.putString(key, "0");
        }
    }

    @Test
    public void languageScreenShowsItsListAndOpensThePlayer() {
        Activity activity = start(LanguageVideoActivity.class,
                new Intent().putExtra("list", gujarati()).putExtra("language", "Gujarati"));
        assertEquals("Gujarati", text(activity, R.id.tvTitle));
        RecyclerView grid = activity.findViewById(R.id.recyclarView);
        // each video once, also after a retry
        assertEquals(2, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.retry).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        String name = text(at(grid, 0), R.id.videoname);
        // The order of the two items is not fixed, so either name is accepted in either cell.
        assertTrue(name.matches("gujarati [12]") && text(at(grid, 1), R.id.videoname).matches("gujarati [12]"));
        at(grid, 0).findViewById(R.id.ll_videoimg).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("languagealltype", intent.getStringExtra("justcheck"));
        assertEquals("Gujarati", intent.getStringExtra("categoryname"));
        // The shown name "gujarati 1" maps back to gujarati_1.mp4: underscores are shown as spaces
        // and the extension is dropped.
        assertEquals(media(name.replace(' ', '_') + ".mp4"), intent.getStringExtra("videourl"));
        int size = ((List<?>) intent.getSerializableExtra("objclass")).size();
        // The player's playlist holds at least both videos and at most twenty items.
        assertTrue(size >= 2 && size <= 20);
    }

    @Test
    public void playerCountsDownThenCreditsOnceOnTopOfTheBalance() {
        // Starting values: 100 points, tempPoint 5, videoCount 2.
        AppUtils.putString("point", "100");
        AppUtils.putString("tempPoint", "5");
        AppUtils.putString("videoCount", "2");
        VideoPlayActivity activity = player();
        assertEquals("gujarati 1", text(activity, R.id.tvTitle));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclarViewrelatedvideo)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlTimeCount).getVisibility());
        // Nothing is credited at 14.5 s; by 15.1 s the timer reads "Done!" and 25 points are
        // added, giving 100 + 25 = 125.
        TestSupport.advance(14500);
        assertEquals("100", AppUtils.getPoints());
        TestSupport.advance(600);
        assertEquals("Done!", text(activity, R.id.tvTimeCount));
        assertEquals(View.GONE, activity.findViewById(R.id.rlTimeCount).getVisibility());
        assertEquals("125", text(activity, R.id.tvPointVideoPlay));
        assertEquals("25 points credited to your wallet.", ShadowToast.getTextOfLatestToast());
        // A further 45 s brings no second credit. tempPoint reads 5 + 25 = 30 and videoCount has
        // gone from 2 to 3.
        TestSupport.advance(45000);
        assertEquals("125", AppUtils.getPoints());
        assertEquals("30", AppUtils.getTempPoint());
        assertEquals("3", AppUtils.getVideoCount());
        // Once credited, back finishes the player without showing a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backBeforeDoneAsksContinueStaysCloseLeavesWithoutCredit() {
        VideoPlayActivity activity = player();
        // Back at 5 s, before the timer ends, pauses the video and asks whether to continue.
        TestSupport.advance(5000);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        VideoView video = activity.findViewById(R.id.video_view);
        assertFalse(video.isPlaying());
        dialog.findViewById(R.id.btnContinue).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(video.isPlaying());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseVideo).performClick();
        assertTrue(activity.isFinishing());
        // Closing early forfeits the credit, even once the 15 s would have passed.
        TestSupport.advance(15000);
        assertEquals("0", AppUtils.getPoints());
    }

    @Test
    public void downloadSavesTheVideoThenSharesIt() throws Exception {
        VideoPlayActivity activity = player();
        View menu = activity.findViewById(R.id.fabMenu);
        // The share menu stays hidden until the video has been downloaded.
        assertEquals(View.GONE, menu.getVisibility());
        activity.findViewById(R.id.llDownload).performClick();
        assertEquals("Downloading started.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_downloadprogress).getVisibility());
        // The download runs on a background thread, so the test polls in wall-clock steps up to
        // 100 times until the menu appears.
        for (int i = 0; i < 100 && menu.getVisibility() != View.VISIBLE; i++) {
            TestSupport.idleFor(50);
        }
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_downloadprogress).getVisibility());
        assertEquals("100%", text(activity, R.id.tvpercentage));
        File saved = new File(folder(), "gujarati_1.mp4");
        // The saved copy has the same length as the stub file, 1500 bytes.
        assertEquals(new File(TestSupport.dataDir, "Gujarati/gujarati_1.mp4").length(), saved.length());

        int[] buttons = {R.id.fabWhatsapp, R.id.fabFacebook, R.id.fabInstagram};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            // With the target app not installed, the button starts nothing; once installed, it
            // sends the saved file's URI to that package.
            assertNull(packages[i], shadowOf(activity).getNextStartedActivity());
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(activity.getPackageManager()).installPackage(info);
            activity.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // More offers the same file through a chooser instead of a fixed app.
        activity.findViewById(R.id.fabMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadedVideosListEveryFileOfTheFolderAndPlayOnClick() throws Exception {
        // The folder is missing at first, and opening the list creates it.
        assertFalse(folder().exists());
        Activity empty = start(DownloadedVideoActivity.class, new Intent());
        assertTrue(folder().isDirectory());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclarView)).getAdapter().getItemCount());
        HashSet<String> paths = new HashSet<>();
        for (int i = 1; i <= 8; i++) {
            File file = new File(folder(), "clip_" + i + ".mp4");
            Files.write(file.toPath(), new byte[10]);
            paths.add(file.getAbsolutePath());
        }
        Activity activity = start(DownloadedVideoActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.recyclarView);
        // position 6 is the grid's ad slot, between the files: all 8 are shown
        assertEquals(9, grid.getAdapter().getItemCount());
        assertTrue(at(grid, 6).findViewById(R.id.llFacebookNative) != null);
        HashSet<String> shown = new HashSet<>();
        // Every position but the ad slot, mapped back from the shown name to the file path.
        for (int position : new int[]{0, 1, 2, 3, 4, 5, 7, 8}) {
            shown.add(new File(folder(), text(at(grid, position), R.id.videoname).replace(' ', '_') + ".mp4").getAbsolutePath());
        }
        assertEquals(paths, shown);
        String name = text(at(grid, 7), R.id.videoname);
        at(grid, 7).findViewById(R.id.ll_videoimg).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The playlist holds the paths of all eight files.
        assertEquals(paths, new HashSet<>((List<?>) intent.getSerializableExtra("objclass")));
        assertEquals(new File(folder(), name.replace(' ', '_') + ".mp4").getAbsolutePath(), intent.getStringExtra("videourl"));
        VideoPlayActivity player = start(VideoPlayActivity.class, intent);
        // A player opened from a saved file shows the timer and the share menu, and hides
        // Download.
        assertEquals(View.VISIBLE, player.findViewById(R.id.rlTimeCount).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fabMenu).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.llDownload).getVisibility());
        assertEquals(9, ((RecyclerView) player.findViewById(R.id.recyclarViewrelatedvideo)).getAdapter().getItemCount());
    }

    /** Clicks the grid item at the position and returns the addresses of the player's playlist. */
    static List<String> playlistOf(Activity activity, RecyclerView.Adapter<?> adapter, int position, int clickId) {
        RecyclerView grid = activity.findViewById(R.id.recyclarView);
        // Scroll listeners are removed before the test's adapter is swapped in, so the screen's
        // own listeners do not act on it.
        grid.clearOnScrollListeners();
        grid.setOnScrollListener(null);
        grid.setAdapter(adapter);
        at(grid, position).findViewById(clickId).performClick();
        List<String> urls = new ArrayList<>();
        for (Object item : (List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("objclass")) {
            // Language adapters pass StatusModel items and video-list adapters pass VideoItem, so
            // both are read.
            urls.add(item instanceof VideoItem ? ((VideoItem) item).getVideoUrl() : ((StatusModel) item).getVideoUrl());
        }
        return urls;
    }

    @Test
    public void playlistTakesTwentyFromTheClickedItemWrappingToTheStart() {
        ArrayList<StatusModel> statuses = new ArrayList<>();
        ArrayList<VideoItem> videos = new ArrayList<>();
        // Twenty-five items each, with matching URLs, so both adapters can be checked against one
        // expected list.
        fill(statuses, "Clip", 25, true);
        fill(videos, "Clip", 25, false);
        List<String> expected = new ArrayList<>();
        // Twenty items from index 22 wrap round: 22, 23, 24, then 0 through 16.
        for (int i = 22; i < 22 + 20; i++) {
            expected.add(videos.get(i % 25).getVideoUrl());
        }
        Activity language = start(LanguageVideoActivity.class,
                new Intent().putExtra("list", gujarati()).putExtra("language", "Gujarati"));
        // ad slots at 4, 9, 14, 19 and 24 come between the videos: video 22 is at position 27
        assertEquals(expected, playlistOf(language,
                new LanguageVideoAdapter(language, statuses, "Gujarati"), 27, R.id.ll_videoimg));
        Activity watch = start(WatchVideoActivity.class, new Intent());
        // This adapter places no ad slots before the clicked item, so video 22 sits at position
        // 22.
        assertEquals(expected, playlistOf(watch,
                new VideoListAdapter(watch, videos, "Full Screen Video Status"), 22, R.id.ll_main_lay));
    }

    @Test
    public void savedNameWithASpaceSharesAndAFailedDownloadOffersDownloadAgain() throws Exception {
        // A saved file whose name holds a space.
        File saved = new File(folder(), "my clip.mp4");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[10]);
        VideoPlayActivity activity = start(VideoPlayActivity.class, new Intent().putExtra("objclass", gujarati())
                .putExtra("justcheck", "languagealltype").putExtra("categoryname", "Gujarati")
                .putExtra("videourl", media("my clip.mp4")).putExtra("thumburl", ""));
        // The share finds the saved file even though the address holds a space.
        activity.findViewById(R.id.fabMore).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // the server has no such video: Download is offered again, not the share menu
        VideoPlayActivity missing = start(VideoPlayActivity.class, new Intent().putExtra("objclass", gujarati())
                .putExtra("justcheck", "languagealltype").putExtra("categoryname", "Gujarati")
                .putExtra("videourl", media("missing.mp4")).putExtra("thumburl", ""));
        missing.findViewById(R.id.llDownload).performClick();
        // Waits while the progress bar is showing, up to 100 polls.
        for (int i = 0; i < 100 && missing.findViewById(R.id.ll_downloadprogress).getVisibility() == View.VISIBLE; i++) {
            TestSupport.idleFor(50);
        }
        assertEquals(View.VISIBLE, missing.findViewById(R.id.llDownload).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.fabMenu).getVisibility());
        // The failed download leaves no file behind.
        assertFalse(new File(folder(), "missing.mp4").exists());
    }

    @Test
    public void namesWithoutAnExtensionShowWhole() {
        // An address whose last segment has no extension.
        String url = "http://localhost/media/clips/clip_one";
        fill(SplashActivity.fullScreenVideos, "x", 2, false);
        for (VideoItem video : SplashActivity.fullScreenVideos) {
            video.setVideoUrl(url);
        }
        RecyclerView grid = start(WatchVideoActivity.class, new Intent()).findViewById(R.id.recyclarView);
        // The watch grid's first item holds a horizontal list; its first entry shows the name too.
        assertEquals("clip one", text(at(at(grid, 0).findViewById(R.id.recyclarViewhorizontal), 0), R.id.videoname));
        assertEquals("clip one", text(at(grid, 1), R.id.videoname));
        ArrayList<StatusModel> list = new ArrayList<>(Arrays.asList(status(url)));
        Activity language = start(LanguageVideoActivity.class, new Intent().putExtra("list", list).putExtra("language", "Gujarati"));
        assertEquals("clip one", text(at(language.findViewById(R.id.recyclarView), 0), R.id.videoname));
        Activity player = start(VideoPlayActivity.class, new Intent().putExtra("objclass", list)
                .putExtra("justcheck", "languagealltype").putExtra("categoryname", "Gujarati")
                .putExtra("videourl", url).putExtra("thumburl", ""));
        // The player's title follows the same rule: the underscore becomes a space and the name is
        // shown whole.
        assertEquals("clip one", text(player, R.id.tvTitle));
    }
}
