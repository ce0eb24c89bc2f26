package daily.watch.video.status;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.ApiServer;

/**
 * Host-side helpers shared by the tests: one stub API server per JVM on the address native-lib
 * was built with (the api.base.url setting), serving a data folder made here, and looper helpers.
 */
public final class TestSupport {
    public static File dataDir;
    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the stub server once, on a data folder with two videos in each list the tests use. */
    public static synchronized File startServer() throws IOException {
        if (server == null) {
            dataDir = Files.createTempDirectory("api-data").toFile();
            for (String key : new String[]{"Full_Screen_Video_Status", "Trending_Video_Status", "Gujarati"}) {
                File dir = new File(dataDir, key);
                dir.mkdirs();
                for (int i = 1; i <= 2; i++) {
                    Files.write(new File(dir, key.toLowerCase() + "_" + i + ".mp4").toPath(), new byte[1500 * i]);
                }
            }
            StringBuilder payments = new StringBuilder("[");
            for (int i = 1; i <= 3; i++) {
                payments.append(i > 1 ? "," : "").append("{\"name\":\"User ").append(i)
                        .append("\",\"img\":\"\",\"amount\":\"").append(10 * i)
                        .append("\",\"phone\":\"98765432").append(i).append("0\",\"transaction\":\"T").append(i).append("\"}");
            }
            Files.write(new File(dataDir, "payments.json").toPath(),
                    payments.append("]").toString().getBytes(StandardCharsets.UTF_8));
            server = ApiServer.start(URI.create(System.getProperty("api.base.url", "http://localhost:8080/")).getPort(), dataDir);
        }
        return dataDir;
    }

    /** Lets Robolectric's MediaPlayer prepare any source (sounds and videos). */
    public static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 10));
    }

    /** Runs the main looper for the given time, waking for work posted back by other threads. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the screen that the given activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
