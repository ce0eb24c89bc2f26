/*
 * Checks the launcher's hand-off: it starts nothing at 4.9 s and is finishing by 5.1 s. The start
 * screen it opened then holds two full-screen videos after 1.5 s more and shows its save button.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherHandsOverToStartScreenAfterFiveSeconds() throws Exception {
        TestSupport.startServer();
        // The video list is static and keeps entries from earlier tests, so it is cleared here and
        // the count of 2 then comes from this launch alone.
        SplashActivity.fullScreenVideos.clear();
        daily.watch.video.status.OldDataPack.SplashActivity launcher =
                Robolectric.buildActivity(daily.watch.video.status.OldDataPack.SplashActivity.class).setup().get();
        // The 4900 ms and 200 ms steps bracket the five-second hand-off.
        TestSupport.advance(4900);
        assertTrue(shadowOf(launcher).getNextStartedActivity() == null);
        TestSupport.advance(200);
        assertTrue(launcher.isFinishing());
        SplashActivity start = TestSupport.next(launcher, SplashActivity.class);
        TestSupport.idleFor(1500);
        assertEquals(2, SplashActivity.fullScreenVideos.size());
        assertEquals(View.VISIBLE, start.findViewById(R.id.btnSave).getVisibility());
    }
}
