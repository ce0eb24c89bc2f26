/*
 * Drives the registration screen under Robolectric: each test fills the form through register,
 * which taps Register and advances the clock past the interstitial, then checks the values
 * AppUtils stored, the errors on the fields and the screen started next. The @Before method clears
 * the ad flags and builds the screen; a test that needs a second attempt, or different stored
 * points, calls start again to get a fresh one.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.LoginHome;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The registration screen, started by its intent on a first run (no points stored). */
@RunWith(RobolectricTestRunner.class)
public class AccountRegistrationTest {
    /**
     * The screen under test, replaced whenever a test calls start again.
     */
    private LoginHome login;

    @Before
    public void openOnFirstRun() {
        AdManager.fbInterstitialRequested = false;
        AdManager.interstitialLoading = false;
        login = start();
    }

    /**
     * Builds from an explicit intent and runs setup(); with points already stored the screen moves
     * on at once, as storedPointsOpenStartScreenAtOnce checks.
     */
    private static LoginHome start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginHome.class);
        return Robolectric.buildActivity(LoginHome.class, intent).setup().get();
    }

    private EditText field(int id) {
        return login.findViewById(id);
    }

    /** Fills the form and taps Register. */
    private void register(String name, String phone, String password, String referral) {
        // The email stays the same in every case; only name, phone, password and referral vary.
        field(R.id.user_name).setText(name);
        field(R.id.phone_number).setText(phone);
        field(R.id.pass_word).setText(password);
        field(R.id.email).setText("asha@mail.test");
        field(R.id.referal_code).setText(referral);
        login.findViewById(R.id.register).performClick();
        TestSupport.advance(1600); // the interstitial's loading dialog, then the ad closes
    }

    /**
     * The next intent must target SplashActivity and the registration screen must have finished
     * itself.
     */
    private void assertOpenedStartScreen() {
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void validInputStoresDetailsAndOpensStartScreen() {
        register("Asha", "9876543210", "secret12", "");
        assertEquals("Asha", AppUtils.getUserName());
        assertEquals("9876543210", AppUtils.getMobile());
        assertEquals("asha@mail.test", AppUtils.getEmail());
        assertEquals("", AppUtils.getPointsValue());
        assertOpenedStartScreen();
    }

    @Test
    public void shortNamePhoneOrPasswordIsRefusedOnItsField() {
        // Each case is short by one character, a 3-letter name, a 9-digit phone and a 7-character
        // password; clearing the earlier error first shows that only the field at fault gets one.
        register("Ash", "9876543210", "secret12", "");
        assertEquals("Enter Valid Username", field(R.id.user_name).getError().toString());

        field(R.id.user_name).setError(null);
        register("Asha", "987654321", "secret12", "");
        assertNull(field(R.id.user_name).getError());
        assertEquals("Enter Valid Phone Number", field(R.id.phone_number).getError().toString());

        field(R.id.phone_number).setError(null);
        register("Asha", "9876543210", "secret1", "");
        assertNull(field(R.id.phone_number).getError());
        assertEquals("Enter Atlist 8 Character ", field(R.id.pass_word).getError().toString());

        // No refused attempt opened a screen or stored a name.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AppUtils.getUserName());
    }

    @Test
    public void onlySixCharacterReferralCodeAdds500Points() {
        // A 5-character code is ignored: nothing is stored as points, so getPointsValue stays
        // empty.
        register("Asha", "9876543210", "secret12", "AB12C");
        assertEquals("", AppUtils.getPointsValue());

        // A fresh screen for the second attempt, where 6 characters give 500 points and a toast.
        login = start();
        register("Asha", "9876543210", "secret12", "AB12CD");
        assertEquals("500", AppUtils.getPoints());
        assertEquals("You get 500 coins", ShadowToast.getTextOfLatestToast());
        assertOpenedStartScreen();
    }

    @Test
    public void storedPointsOpenStartScreenAtOnce() {
        // With points stored as "0" the form is skipped, so even a zero balance counts as
        // registered.
        AppUtils.putString("point", "0");
        login = start();
        assertOpenedStartScreen();
    }
}
