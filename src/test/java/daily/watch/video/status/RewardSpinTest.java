/*
 * Robolectric tests of the spin-wheel screen. A spin with spins left rotates the wheel and locks
 * the button until the rotation ends. It then credits the sector under the pointer to both point
 * balances, uses up one spin and one pending scratch card, and shows a win dialog. With no spins
 * left, a dialog offers Later or ten more spins through Watch. Each watched video ad credits
 * eighty points. The private angle-to-label table is probed at its edges through reflection.
 * open() stores the activity in spin, which label() invokes on, so open() must run first.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.SpinWheelActivity;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardSpinTest {
    private SpinWheelActivity spin;

    @Before
    public void setUp() {
        // The shadow MediaPlayer must accept every source, or the win and ad-reward sounds
        // asserted as playing could not be prepared.
        TestSupport.allowMedia();
        // These ad flags are static, so they are reset to keep one test's ad failure out of the
        // next.
        AdManager.rewardedAdFailed = false;
        AdManager.interstitialAdFailed = false;
        // Both balances start at 10; the spin test expects 10 + won and the video test expects 10
        // + 80.
        AppUtils.putString("point", "10");
        AppUtils.putString("tempPoint", "10");
    }

    private SpinWheelActivity open() {
        spin = Robolectric.buildActivity(SpinWheelActivity.class).setup().get();
        return spin;
    }

    /**
     * Calls the private getLabelForAngle on the open activity; sectorTableEdges shows it returns
     * null for angles below 15.
     */
    private String label(int angle) throws Exception {
        Method method = SpinWheelActivity.class.getDeclaredMethod("getLabelForAngle", int.class);
        method.setAccessible(true);
        return (String) method.invoke(spin, angle);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void spinCreditsTheSectorUnderThePointer() throws Exception {
        // Three spins and one scratch card pending: one spin should leave spin at "2",
        // scratchBySpin at "0" and the win text naming the card.
        AppUtils.putString("spin", "3");
        AppUtils.putString("scratchBySpin", "1");
        View button = open().findViewById(R.id.imgSpinButton);
        button.performClick();
        assertTrue(spin.findViewById(R.id.imgLuckyWheel).getAnimation() instanceof RotateAnimation);
        // no second spin while the wheel turns
        assertFalse(button.isEnabled());
        // Advancing the looper clock 7100 ms plays the rotation out; the button is re-enabled only
        // once it has ended.
        TestSupport.advance(7100);
        assertTrue(button.isEnabled());

        Field angle = SpinWheelActivity.class.getDeclaredField("currentAngle");
        angle.setAccessible(true);
        // The pointer reading is 360 - (currentAngle % 360). For example, currentAngle 735 gives
        // 735 % 360 = 15, then 360 - 15 = 345, which labels "01".
        String sector = label(360 - angle.getInt(spin) % 360);
        // An angle with no label is counted as a one-point win.
        int won = sector == null ? 1 : Integer.parseInt(sector);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You won " + won + " points, and get 1 scratch card!", text(dialog, R.id.tvDescription));
        assertEquals(String.valueOf(10 + won), AppUtils.getPoints());
        assertEquals(String.valueOf(10 + won), AppUtils.getTempPoint());
        assertEquals("2", AppUtils.getSpin());
        assertEquals("1", AppUtils.getSpinCount());
        assertEquals("0", AppUtils.getScratchBySpin());
        assertEquals("Spin Left: 2", ((TextView) spin.findViewById(R.id.tvSpin)).getText().toString());
        assertEquals(String.valueOf(10 + won), ((TextView) spin.findViewById(R.id.tvPointToolbar)).getText().toString());
        assertTrue(AppController.getSpinWinPlayer().isPlaying());

        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noSpinLeftOffersTenMoreOrLater() {
        // No spin is stored here, so the click opens the offer dialog instead of turning the
        // wheel.
        open().findViewById(R.id.imgSpinButton).performClick();
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        // Later only closes the dialog: spins and points stay as they were.
        later.findViewById(R.id.btnLetter).performClick();
        assertFalse(later.isShowing());
        assertEquals("0", AppUtils.getSpin());
        assertEquals("10", AppUtils.getPoints());

        spin.findViewById(R.id.imgSpinButton).performClick();
        Dialog watch = ShadowDialog.getLatestDialog();
        // Watch closes the dialog and grants ten spins, and the toolbar count follows.
        watch.findViewById(R.id.btnWatch).performClick();
        assertFalse(watch.isShowing());
        assertEquals("10", AppUtils.getSpin());
        assertEquals("Spin Left: 10", ((TextView) spin.findViewById(R.id.tvSpin)).getText().toString());
    }

    @Test
    public void eachWatchedVideoCreditsEighty() {
        open();
        TestSupport.advance(100);
        spin.findViewById(R.id.llWatchVideoAds).performClick();
        TestSupport.advance(100);
        // One video adds 80 to the starting 10, in the stored balances and the toolbar alike; the
        // second makes 90 + 80 = 170.
        assertEquals("90", AppUtils.getPoints());
        assertEquals("90", AppUtils.getTempPoint());
        assertEquals("90", ((TextView) spin.findViewById(R.id.tvPointToolbar)).getText().toString());
        assertTrue(AppController.getSpinAdRewardPlayer().isPlaying());

        spin.findViewById(R.id.llWatchVideoAds).performClick();
        TestSupport.advance(100);
        assertEquals("170", AppUtils.getPoints());
    }

    @Test
    public void sectorTableEdges() throws Exception {
        open();
        assertNull(label(14));
        assertEquals("02", label(15));
        assertEquals("02", label(44));
        assertEquals("03", label(45));
        assertEquals("12", label(344));
        assertEquals("01", label(345));
        assertEquals("01", label(360));
    }
}
