/*
 * Runs the app's launch path once for a person to watch rather than to assert. It grants storage
 * and camera permissions, builds the launcher, advances the clock past the launcher's wait, takes
 * the start screen that the launcher opened and lets that screen load. It then walks the view tree
 * and prints each visible text or id. In native graphics mode it also draws the window into a
 * bitmap and writes it to disk as a PNG.
 */
package daily.watch.video.status;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import daily.watch.video.status.ActivityUIData.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host (README, run.sh): launches the launcher activity under Robolectric
 * against the stub API server that run.sh started, follows it to the start screen, prints the
 * texts on screen and, with native graphics (x86), saves target/screens/start.png.
 * Not part of the test suite: surefire runs it only when named with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any activity is built, so checks made during the
        // launcher's create already see them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The launcher is named in full because two classes called SplashActivity are in play:
        // this one and the imported start screen.
        daily.watch.video.status.OldDataPack.SplashActivity launcher =
                Robolectric.buildActivity(daily.watch.video.status.OldDataPack.SplashActivity.class).setup().get();
        System.out.println("launcher shown: " + launcher.getClass().getName());
        // 5000 ms is the launcher's hand-off delay, the same one that LaunchTest brackets.
        TestSupport.advance(5000);
        SplashActivity start = TestSupport.next(launcher, SplashActivity.class);
        // The extra three seconds let the start screen receive its video list before the count is
        // printed.
        TestSupport.idleFor(3000);
        System.out.println("start screen: " + start.getClass().getName()
                + ", full-screen videos loaded: " + SplashActivity.fullScreenVideos.size());
        View decor = start.getWindow().getDecorView();
        printTexts(decor);
        // Drawing happens only when the graphics-mode property says NATIVE; in any other mode the
        // picture step is skipped.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File out = new File("target/screens/start.png");
            // mkdirs creates target/screens on the first run, because FileOutputStream needs the
            // directory to exist already.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen saved: " + out.getAbsolutePath());
        }
    }

    /**
     * Prints the subtree depth first; the early return skips a view that is not VISIBLE together
     * with all of its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text view with empty text falls through to the id branch below and is printed by its
        // resource name if it has an id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] "
                    + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
