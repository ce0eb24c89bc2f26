/*
 * Checks DownloadService, which the app starts at launch: it copies the allkeys/0 node of the
 * database into AdConfig's static fields and AdPrefs, starts the ad SDKs with the copied ids,
 * requests an interstitial and stops itself. Each test writes a JSON tree to a temporary file
 * whose path goes in FirebaseDatabase.FILE_PROPERTY, builds the service, then advances the clock
 * so the read completes. setUp saves every public static field of AdConfig by reflection and
 * tearDown writes them back, so values copied in one test do not reach the next.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;

import daily.watch.video.status.OldDataPack.DownloadService;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.AdPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The remote ad config: AppController starts DownloadService, which reads allkeys/0 of the
 * Firebase tree (the stand-in's JSON file) into AdConfig and AdPrefs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * Each public AdConfig field with its value before the test; the empty-node test also uses it
     * as the baseline to compare against.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    private File tree;

    @Before
    public void setUp() throws Exception {
        for (Field field : AdConfig.class.getFields()) {
            saved.put(field, field.get(null));
        }
        // A new file per test; its path is set in the property the database reads.
        tree = File.createTempFile("firebase", ".json");
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, tree.getPath());
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp: the property, the file, then every saved field value.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        tree.delete();
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    @Test
    public void appStartsTheServiceThatCopiesTheRemoteKeysAndInitialisesTheSdks() throws Exception {
        // The application has already started the service at creation, so the first started
        // service intent is checked before any test run of the service.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

        // One entry under allkeys with a distinct value for every key, so each assertion below
        // passes only if that key reached its own field or preference.
        write("{\"allkeys\":[{\"admob_appid\":\"am-app\",\"am_intertitial\":\"am-inter\","
                + "\"admob_rewardedvideo\":\"am-reward\",\"am_banner_on_home\":\"am-banner\","
                + "\"am_medium_rectangle\":\"am-rect\",\"startapp\":\"sa-app\",\"bg_appid\":\"fb-app\","
                + "\"bg_banner_on_home\":\"fb-banner\",\"bg_native_banner\":\"fb-native-banner\","
                + "\"bg_intertitial_key\":\"fb-inter\",\"bg_native_key\":\"fb-native\",\"test_flag\":\"1\","
                + "\"test_full_ads_counter\":\"2\",\"full_ads_counter\":\"5\",\"custom_native\":\"Offer\","
                + "\"custom_native_xml\":\"<ad/>\",\"custom_native_banner\":\"http://x/b.png\","
                + "\"banner_ads_size\":\"50\"}]}");
        // Cleared so the later assertion shows that this run of the service requested the
        // interstitial.
        AdManager.fbInterstitialRequested = false;
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        // The read completes on a later looper task, so the clock is advanced before anything is
        // checked.
        TestSupport.advance(10);

        assertEquals("am-app", AdConfig.admobAppId);
        assertEquals("am-inter", AdConfig.interstitialId);
        assertEquals("am-reward", AdConfig.rewardedVideoId);
        assertEquals("sa-app", AdConfig.startAppId);
        assertEquals("fb-app", AdConfig.fbAppId);
        assertEquals("fb-inter", AdConfig.fbInterstitialKey);
        assertEquals("fb-native", AdConfig.fbNativeKey);
        // test_flag arrives as the string "1" and is stored as the int 1.
        assertEquals(1, AdConfig.testFlag);
        // The remaining keys land as strings in AdPrefs, read back through a new instance over the
        // same preferences.
        AdPrefs prefs = new AdPrefs(app);
        assertEquals("2", prefs.getTestFullAdsCounter());
        assertEquals("5", prefs.getFullAdsCounter());
        assertEquals("Offer", prefs.getCustomNative());
        assertEquals("<ad/>", prefs.getCustomNativeXml());
        assertEquals("http://x/b.png", prefs.getCustomNativeBanner());
        assertEquals("50", prefs.getBannerAdsSize());
        // The SDKs start with the remote ids, the interstitial is requested, and the service ends.
        assertTrue(logged("MobileAds", "initialize am-app"));
        assertTrue(logged("StartAppSDK", "init sa-app returnAds=true"));
        assertTrue(logged("FacebookSdk", "setApplicationId fb-app"));
        assertTrue(AdManager.fbInterstitialRequested);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withoutTheNodeTheServiceChangesNothing() throws Exception {
        // An empty allkeys array has no entry 0 to copy.
        write("{\"allkeys\":[]}");
        AdManager.fbInterstitialRequested = false;
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        TestSupport.advance(10);

        // Every AdConfig field still holds the value saved in setUp.
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            assertEquals(entry.getKey().getName(), entry.getValue(), entry.getKey().get(null));
        }
        // Not a single preference was written.
        assertEquals(0, new AdPrefs(RuntimeEnvironment.getApplication()).preferences.getAll().size());
        assertFalse(AdManager.fbInterstitialRequested);
        // with nothing to copy the service is done all the same
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private void write(String json) throws Exception {
        Files.write(tree.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * True only if some log line under the tag has exactly this message.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
