/*
 * Checks that SplashActivity's list loaders leave the static lists as they were when an endpoint
 * fails or answers badly, and that building the screen again adds no duplicates. setUp writes a
 * malformed answer into the stub server's data folder, clears the lists and builds the start
 * screen once, so each list holds the two videos the server serves. The test then calls the
 * loaders directly against a missing endpoint, the malformed file or a video file, and waits for
 * the calls to finish before checking the counts. fullScreenVideoApi is saved after setup, because
 * two tests repoint it, and tearDown restores it.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;

import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen's list loaders against a server error and malformed answers. */
@RunWith(RobolectricTestRunner.class)
public class StartLoadersTest {
    private SplashActivity start;
    /**
     * The full-screen endpoint as set by the start screen, restored in tearDown.
     */
    private String fullScreenVideoApi;

    @Before
    public void setUp() throws Exception {
        // The first item is complete, but the second has a string id and no video fields. The
        // lists staying at two means the loader added neither item.
        File data = TestSupport.startServer();
        // an answer whose second video lacks its fields
        Files.write(new File(data, "malformed.json").toPath(), ("{\"data\":[{\"id\":7,\"videourl\":\"v\",\"thumburl\":\"t\","
                + "\"videosize\":\"1 KB\"},{\"id\":\"x\"}]}").getBytes(StandardCharsets.UTF_8));
        StartScreenTest.clearLists();
        AdManager.interstitialLoading = false;
        start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the start screen's own loads finish, so the saved baseline holds two items per
        // list.
        StartScreenTest.awaitRequests();
        fullScreenVideoApi = SplashActivity.fullScreenVideoApi;
    }

    @After
    public void tearDown() throws Exception {
        SplashActivity.fullScreenVideoApi = fullScreenVideoApi;
        StartScreenTest.awaitRequests();
        StartScreenTest.clearLists();
    }

    private void assertListsAsLoaded() {
        // Two in each list because the stub server writes two files for each of these folders.
        assertEquals(2, SplashActivity.fullScreenVideos.size());
        assertEquals(2, SplashActivity.trendingVideos.size());
        assertEquals(2, SplashActivity.gujaratiList.size());
    }

    @Test
    public void screenCreatedAgainLoadsNoVideoTwice() throws Exception {
        // A second start screen loads again; the counts staying at two show nothing was appended.
        Robolectric.buildActivity(SplashActivity.class).setup();
        StartScreenTest.awaitRequests();
        assertListsAsLoaded();
    }

    @Test
    public void serverErrorLeavesListsAsTheyWere() throws Exception {
        String missing = SplashActivity.baseUrl + "api/missing";
        // The keys name the server folders these lists come from; both loaders are pointed at a
        // path that answers with an error.
        start.loadVideoList(missing, "Trending_Video_Status", SplashActivity.trendingVideos);
        start.loadStatusList(missing, "Gujarati", SplashActivity.gujaratiList);
        SplashActivity.fullScreenVideoApi = missing;
        start.loadFullScreenVideos();
        StartScreenTest.awaitRequests();
        assertListsAsLoaded();
    }

    @Test
    public void malformedAnswerLeavesListsAsTheyWere() throws Exception {
        String malformed = SplashActivity.baseUrl + "media/malformed.json";
        start.loadVideoList(malformed, "Trending_Video_Status", SplashActivity.trendingVideos);
        start.loadStatusList(malformed, "Gujarati", SplashActivity.gujaratiList);
        // a video file where JSON is expected
        SplashActivity.fullScreenVideoApi = SplashActivity.baseUrl + "media/Gujarati/gujarati_1.mp4";
        start.loadFullScreenVideos();
        StartScreenTest.awaitRequests();
        assertListsAsLoaded();
    }
}
