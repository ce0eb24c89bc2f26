/*
 * Drives the scratch-card screen with real touch events and checks the credits it makes. swipe
 * sends a down, two moves and an up along one horizontal line across the card, and each line
 * clears one brush-wide band of the cover. The card reports the uncovered fraction to its listener
 * and pays out once enough bands are clear. setUp sets both balances to 10, while tests that need
 * cards left set "scratch" themselves; without that value the screen shows none left.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.ScratchCardActivity;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.CommonClass.ScratchCard;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardScratchTest {
    /**
     * Set by open(); text and prize read this screen, so open() has to run first.
     */
    private ScratchCardActivity screen;

    @Before
    public void setUp() {
        TestSupport.allowMedia();
        // Static ad-failure flags outlive a test, so they are cleared before each one.
        AdManager.rewardedAdFailed = false;
        AdManager.interstitialAdFailed = false;
        AppUtils.putString("point", "10");
        AppUtils.putString("tempPoint", "10");
    }

    private ScratchCardActivity open() {
        screen = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        return screen;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int prize() {
        // Parses a label such as "25 Pt" into 25.
        return Integer.parseInt(text(R.id.tvPoints).replace(" Pt", ""));
    }

    /**
     * Drags a finger through the screen across the whole width of the card along the card's line
     * y (a band a brush wide), so a hidden card gets no touch.
     */
    private void swipe(ScratchCard card, float y) {
        int[] at = new int[2];
        // dispatchTouchEvent on the activity takes window coordinates, so the card's position in
        // the window is added to each point.
        card.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // The points run from 1 px inside the left edge, through the middle, to 1 px inside the
        // right edge.
        float[] xs = {at[0] + 1, at[0] + card.getWidth() / 2f, at[0] + card.getWidth() - 1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Events are 10 ms apart, and the up event reuses the last x because there are only
            // three points for four actions.
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, actions[i], xs[Math.min(i, 2)], at[1] + y, 0);
            screen.dispatchTouchEvent(event);
            // recycle returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
    }

    @Test
    public void scratchingCreditsThePrizeUnderTheCard() {
        AppUtils.putString("scratch", "3");
        ScratchCard card = open().findViewById(R.id.scratchCard);
        int prize = prize();

        // Three bands at 20%, 50% and 80% of the height clear enough of the cover to reveal the
        // prize.
        swipe(card, card.getHeight() * 0.2f);
        swipe(card, card.getHeight() * 0.5f);
        swipe(card, card.getHeight() * 0.8f);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You won " + prize + " points!", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(String.valueOf(10 + prize), AppUtils.getPoints());
        assertEquals(String.valueOf(10 + prize), AppUtils.getTempPoint());
        // One card is used: "scratch" drops from 3 to 2 and the count rises to 1.
        assertEquals("2", AppUtils.getScratch());
        assertEquals("1", AppUtils.getScratchCount());
        assertEquals("Scratch Left: 2", text(R.id.tvScratch));
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(AppController.getScratchWinPlayer().isPlaying());

        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog puts a new prize under the card, so it is read before scratching
        // again.
        int next = prize();
        // scratches are left: the card is back for the next one
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llMessage).getVisibility());
        // the card is covered again: one band alone (under 20%) wins nothing yet
        swipe(card, card.getHeight() * 0.5f);
        assertEquals(String.valueOf(10 + prize), AppUtils.getPoints());
        // A second band passes the threshold and adds the new prize to the total.
        swipe(card, card.getHeight() * 0.2f);
        assertEquals(String.valueOf(10 + prize + next), AppUtils.getPoints());
    }

    @Test
    public void noScratchLeftShowsTheMessageAndWatchRefillsTen() {
        open();
        assertEquals(View.GONE, screen.findViewById(R.id.scratchCard).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMessage).getVisibility());
        assertEquals("You have 0 scratch left, Please watch video to get more scratch.", text(R.id.tvMessage));

        screen.findViewById(R.id.btnWatch).performClick();
        assertEquals("10", AppUtils.getScratch());
        assertEquals("Scratch Left: 10", text(R.id.tvScratch));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scratchCard).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llMessage).getVisibility());
    }

    @Test
    public void watchedVideoCreditsFifty() {
        open();
        screen.findViewById(R.id.llWatchVideo).performClick();
        TestSupport.advance(100);
        assertEquals("60", AppUtils.getPoints());
        assertTrue(AppController.getScratchAdRewardPlayer().isPlaying());
    }

    @Test
    public void uncoveredFractionFollowsTheScratchedArea() {
        AppUtils.putString("scratch", "3");
        ScratchCard card = open().findViewById(R.id.scratchCard);
        final float[] seen = new float[1];
        card.setOnScratchListener((c, fraction) -> seen[0] = fraction);
        // One band as a fraction of the card is the 40 dp brush in pixels over the card height;
        // for example, density 1 on a 200 px card gives 0.2.
        float band = 40 * screen.getResources().getDisplayMetrics().density / card.getHeight();

        swipe(card, card.getHeight() * 0.5f);
        assertEquals(band, seen[0], 0.05f);
        // Scratching the same line again clears no new area, so the fraction does not change.
        swipe(card, card.getHeight() * 0.5f);
        assertEquals(band, seen[0], 0.05f);
        // A line at a different height clears a second band and doubles the fraction, within the
        // 0.05 tolerance.
        swipe(card, card.getHeight() * 0.2f);
        assertEquals(2 * band, seen[0], 0.05f);

        // reset covers the card again, so a single line once more reports one band.
        card.reset();
        swipe(card, card.getHeight() * 0.8f);
        assertEquals(band, seen[0], 0.05f);
    }
}
