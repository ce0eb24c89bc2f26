/*
 * Exercises the reward screens through their UI and checks the balance kept in AppUtils
 * preferences. It covers the daily bonus from the dashboard, the three coin cards and their
 * two-hour wait, the rate-the-app credit, and withdrawal. setUp puts 10 in both "point" and
 * "tempPoint", so each expected balance is 10 plus what the screen added, or the test's own
 * starting value. Dialogs are read through ShadowDialog and toasts through ShadowToast, and
 * delayed work runs as TestSupport advances the clock.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.DailyCheckActivity;
import daily.watch.video.status.ActivityUIData.DashboardNewActivity;
import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.Melvo_Vadhare_Coin;
import daily.watch.video.status.OldDataPack.PaisaUpado_Home;
import daily.watch.video.status.OldDataPack.Rate_AppHome;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardCoinsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Balances are stored as strings, so every check compares against text such as "60".
        AppUtils.putString("point", "10");
        AppUtils.putString("tempPoint", "10");
    }

    /**
     * The cast assumes the id names a TextView inside the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Formats a day as yyyyMMdd in the US locale, so a stored claim date matches today by plain
     * string equality.
     */
    private static String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    @Test
    public void dailyBonusOnceADayFromTheDashboardTile() {
        // The start screen makes the dashboard's API client; the dashboard's payment answer sets
        // "tempPoint" to 0. With an interstitial loading the tile opens its screen at once. Other
        // tests start screens with the same plain intent (a live dashboard makes the clock slow).
        Robolectric.buildActivity(SplashActivity.class).setup();
        DashboardNewActivity dashboard = Robolectric.buildActivity(DashboardNewActivity.class).setup().get();
        RecyclerView strip = dashboard.findViewById(R.id.rvRecentPayment);
        // Polls up to 100 times 50 ms, at most 5 s, and stops as soon as the payments strip has
        // its adapter, which means the dashboard's answer has arrived.
        for (int i = 0; i < 100 && strip.getAdapter() == null; i++) {
            TestSupport.idleFor(50);
        }
        assertEquals("0", AppUtils.getTempPoint());
        AdManager.interstitialLoading = true;
        dashboard.findViewById(R.id.llDailyCheck).performClick();
        // The flag is cleared right after the click so it does not reach the screens opened later.
        AdManager.interstitialLoading = false;
        DailyCheckActivity daily = TestSupport.next(dashboard, DailyCheckActivity.class);
        TextView status = daily.findViewById(R.id.tvDailyCheckStatus);
        // The balance line shows "point" (10), not the "tempPoint" of 0 left by the dashboard.
        assertEquals("Balance: 10 points", status.getText().toString());

        daily.findViewById(R.id.btnDailyCheckClaim).performClick();
        assertEquals("You got 50 points!", ShadowToast.getTextOfLatestToast());
        // Claiming adds 50 to each value: "point" goes from 10 to 60 and "tempPoint" from 0 to 50.
        assertEquals("60", AppUtils.getPoints());
        assertEquals("50", AppUtils.getTempPoint());
        assertEquals(day(System.currentTimeMillis()), AppUtils.getDailyCheckDate());
        assertEquals("Today's bonus is claimed. Balance: 60 points", status.getText().toString());

        daily.findViewById(R.id.btnDailyCheckClaim).performClick();
        // A second claim on the same day is refused with a toast and leaves the balance at 60.
        assertEquals("You have already claimed today's bonus. Come back tomorrow!", ShadowToast.getTextOfLatestToast());
        assertEquals("60", AppUtils.getPoints());
    }

    @Test
    public void claimOfAnEarlierDayDoesNotBlockToday() {
        // A stored date of yesterday differs from today's string, so the claim is allowed and 10 +
        // 50 gives 60.
        AppUtils.putString("dailyCheckDate", day(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
        DailyCheckActivity daily = Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
        assertEquals("Balance: 10 points", ((TextView) daily.findViewById(R.id.tvDailyCheckStatus)).getText().toString());
        daily.findViewById(R.id.btnDailyCheckClaim).performClick();
        assertEquals("60", AppUtils.getPoints());
    }

    @Test
    public void threeCardsRevealCoinsAndTheDialogAddsTheTotal() {
        Melvo_Vadhare_Coin coins = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        int total = 0;
        int[][] cards = {{R.id.img_rotate, R.id.txt_rotate}, {R.id.img_rotate4, R.id.txt_rotate4}, {R.id.img_rotate8, R.id.txt_rotate8}};
        for (int[] card : cards) {
            coins.findViewById(card[0]).performClick();
            TextView shown = coins.findViewById(card[1]);
            assertEquals(View.VISIBLE, shown.getVisibility());
            // The " coins" suffix is stripped and each card must lie in 5..50, so the total lies
            // in 15..150.
            int won = Integer.parseInt(shown.getText().toString().replace(" coins", ""));
            assertTrue(won >= 5 && won <= 50);
            total += won;
        }
        // The reward dialog appears only after a short delay following the third card.
        TestSupport.advance(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have earned " + total + " Coins", text(dialog, R.id.reward_text));
        // For example, cards of 5, 20 and 30 make a total of 55 and a balance of "65".
        assertEquals(String.valueOf(10 + total), AppUtils.getPoints());
        // The credit stamps "get_extra_time" with the current time, which starts the two-hour
        // wait.
        assertTrue(System.currentTimeMillis() - AppUtils.getLong("get_extra_time", 0) < 60000);

        dialog.findViewById(R.id.dialog_btn).performClick();
        // The 2 s step lets the dialog close and the dashboard start.
        TestSupport.advance(2000);
        assertFalse(dialog.isShowing());
        assertEquals(DashboardNewActivity.class.getName(), shadowOf(coins).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withinTwoHoursTheSorryDialogCountsDown() {
        // A claim 30 minutes ago leaves 90 minutes, shown as H:MM:SS starting at 1:29:5x; the
        // regex allows any seconds from 50 to 59 for time spent in setup.
        AppUtils.putLong("get_extra_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(30));
        Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(dialog, R.id.dialog_title));
        assertEquals("Please try after", text(dialog, R.id.dialog_wait_message));
        String first = text(dialog, R.id.reward_text);
        assertTrue(first, first.matches("1:29:5\\d"));
        TestSupport.advance(2000);
        // Two seconds later the text has to differ, which shows the countdown ticks.
        assertNotEquals(first, text(dialog, R.id.reward_text));
        assertTrue(text(dialog, R.id.reward_text).matches("1:29:5\\d"));
        // No coins are credited while the wait is running.
        assertEquals("10", AppUtils.getPoints());
    }

    @Test
    public void twoHourWindowEdges() {
        long now = System.currentTimeMillis();
        // 119 minutes is inside the two-hour window, so the Sorry dialog opens at once.
        AppUtils.putLong("get_extra_time", now - TimeUnit.MINUTES.toMillis(119));
        Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup();
        assertEquals("Sorry", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));

        // reset clears the latest dialog, so the null check below concerns only the second screen.
        ShadowDialog.reset();
        // 121 minutes is past the window, so no dialog opens and a card can be turned.
        AppUtils.putLong("get_extra_time", now - TimeUnit.MINUTES.toMillis(121));
        Melvo_Vadhare_Coin coins = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() == null);
        coins.findViewById(R.id.img_rotate).performClick();
        assertEquals(View.VISIBLE, coins.findViewById(R.id.txt_rotate).getVisibility());
    }

    @Test
    public void rateOpensTheStoreAndCreditsOnce() {
        Rate_AppHome rate = Robolectric.buildActivity(Rate_AppHome.class).setup().get();
        rate.findViewById(R.id.rate_user).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.midas.earnmoney.watchvideo.vidcash", store.getDataString());
        // The credit of 100 arrives about 5 s after the tap: the balance is still 10 at 4.9 s and
        // 110 at 5.1 s.
        TestSupport.advance(4900);
        assertEquals("10", AppUtils.getPoints());
        TestSupport.advance(200);
        assertEquals("110", AppUtils.getPoints());

        // A second tap shows the already-rated dialog within 6 s and adds nothing.
        rate.findViewById(R.id.rate_user).performClick();
        TestSupport.advance(6000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have already rated the app", text(dialog, R.id.reward_text));
        assertEquals("110", AppUtils.getPoints());
    }

    @Test
    public void withdrawTakesTheCostOffABalanceAboveIt() {
        AppUtils.putString("point", "12000");
        PaisaUpado_Home withdraw = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        withdraw.findViewById(R.id.card_view5).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The card_view5 form is prefilled with the amount "100 ₹".
        assertEquals("100 ₹", ((EditText) form.findViewById(R.id.amount)).getText().toString());

        form.findViewById(R.id.get_payment).performClick();
        // An empty contact number is refused with a toast and the form stays open.
        assertEquals("Please enter the contact number", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.contact_number)).setText("9876543210");
        form.findViewById(R.id.get_payment).performClick();
        assertFalse(form.isShowing());
        // The latest dialog is now the progress wait, and the balance stays unchanged until it
        // ends.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("12000", AppUtils.getPoints());

        TestSupport.advance(3000);
        assertFalse(wait.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("You are going to receive 100₹ in 2 business days", text(done, R.id.reward_text));
        // 12000 becomes 2000, so this card costs 10000 points.
        assertEquals("2000", AppUtils.getPoints());
    }

    @Test
    public void withdrawBelowTheCostIsRefused() {
        // 9000 is below the 10000 cost, so the screen refuses the withdrawal; the dialog's button
        // closes the screen and nothing is deducted.
        AppUtils.putString("point", "9000");
        PaisaUpado_Home withdraw = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        withdraw.findViewById(R.id.card_view5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(dialog, R.id.dialog_title));
        assertEquals("You have not enough coins", text(dialog, R.id.reward_text));
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertTrue(withdraw.isFinishing());
        assertEquals("9000", AppUtils.getPoints());
    }
}
