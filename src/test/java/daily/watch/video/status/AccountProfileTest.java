/*
 * Drives the profile, edit-profile and invite screens under Robolectric against values stored
 * through AppUtils before each test. storeUser writes the user's fields, then each test opens its
 * screen through open, taps views with performClick and checks texts, images, shared intents, the
 * clipboard, toasts and the screens started next through the helpers below. Images are compared by
 * the colour of the centre pixel of a solid 16 x 16 square, so one colour stands for the whole
 * picture. Screens reached by a tap open behind an interstitial, so nextScreen advances the clock
 * before it reads the started intent.
 */
package daily.watch.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.DashboardNewActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.Invite_User;
import daily.watch.video.status.OldDataPack.PaisaUpado_Home;
import daily.watch.video.status.OldDataPack.ProfileActivity;
import daily.watch.video.status.OldDataPack.SadiActivity;
import daily.watch.video.status.OldDataPack.User_Detail;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens reached from the dashboard: profile, edit profile and invite. Each screen is
 * started with the intent the dashboard tile builds (new Intent(dashboard, Screen.class)).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Before
    public void storeUser() {
        // every screen's initAds then requests a fresh interstitial on this test's looper
        AdManager.fbInterstitialRequested = false;
        // Both flags are static, so they are set back here before any screen is built in this
        // test.
        AdManager.interstitialLoading = false;
        // The profile values every screen reads at creation; the share, copy and invite checks all
        // expect the code stored last.
        AppUtils.putString("name", "Asha");
        AppUtils.putString("mobile", "9876543210");
        AppUtils.putString("email", "asha@mail.test");
        AppUtils.putString("point", "120");
        AppUtils.putString("refCode", "AB12CD");
    }

    /**
     * Builds the screen from an explicit intent for its class and runs it through setup(), that is
     * create, start and resume, returning the live activity.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A 16 x 16 bitmap filled with one colour, so the pixel at (8, 8) reads back as exactly that
     * colour.
     */
    private static Bitmap square(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Reads the centre pixel of the bitmap the ImageView shows; the cast throws ClassCastException
     * when the drawable is not a BitmapDrawable, so a screen that shows no decoded photo fails
     * here.
     */
    private static int shownColor(Activity activity, int imageId) {
        ImageView image = activity.findViewById(imageId);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(8, 8);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each share is read once; the
     * ACTION_SEND intent is unwrapped from the chooser's EXTRA_INTENT.
     */
    private static Intent sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static String nextScreen(Activity activity) {
        TestSupport.advance(1600); // the interstitial's loading dialog, then the ad closes
        // Returns only the class name of the target, which is all the navigation checks compare.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileShowsDetailsSharesCopiesAndOpensWalletAndEditor() {
        // The photo is stored as the string SadiActivity.encodeBitmap makes from a green square,
        // so green at the centre pixel shows that the profile decoded it back.
        AppUtils.putString("photo", SadiActivity.encodeBitmap(square(0xff00ff00)));
        ProfileActivity profile = open(ProfileActivity.class);

        assertEquals("Asha", text(profile, R.id.user_name));
        assertEquals("9876543210", text(profile, R.id.MobileNo));
        assertEquals("asha@mail.test", text(profile, R.id.Emailid));
        assertEquals("120", text(profile, R.id.TotalBalance));
        assertEquals("AB12CD", text(profile, R.id.txt_referal));
        assertEquals(0xff00ff00, shownColor(profile, R.id.imgProfile));

        // Only the end of the shared text is checked, so the wording before the code may change
        // without breaking this test.
        profile.findViewById(R.id.imgShare).performClick();
        assertTrue(sharedText(profile).getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code : AB12CD"));

        // Copy must put the code as the clip's first item and show a toast.
        profile.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12CD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        // Each of these buttons opens its screen through the interstitial, so each target is read
        // after nextScreen.
        profile.findViewById(R.id.walletAc).performClick();
        assertEquals(PaisaUpado_Home.class.getName(), nextScreen(profile));
        profile.findViewById(R.id.EditProfile).performClick();
        assertEquals(User_Detail.class.getName(), nextScreen(profile));

        // Back finishes the profile rather than starting another screen.
        profile.findViewById(R.id.img_back).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void editProfileShowsPicksPhotoRefusesEmptyEmailAndSaves() {
        // The editor opens with its fields filled from the values storeUser wrote.
        User_Detail editor = open(User_Detail.class);
        EditText email = editor.findViewById(R.id.email);
        assertEquals("Asha", text(editor, R.id.name));
        assertEquals("9876543210", text(editor, R.id.mobnum));
        assertEquals("asha@mail.test", email.getText().toString());

        // Tapping the photo starts ACTION_PICK for a result; the test answers with a content URI
        // whose stream is a red PNG registered on the shadow content resolver, so red at the
        // centre shows the screen decoded that stream.
        editor.findViewById(R.id.profile_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square(0xffff0000).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://gallery.test/images/7");
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(0xffff0000, shownColor(editor, R.id.profile_image));

        ((EditText) editor.findViewById(R.id.name)).setText("Ravi");
        ((EditText) editor.findViewById(R.id.mobnum)).setText("9123456780");
        // With an empty email, save sets the field error, keeps the screen open and stores
        // nothing: the stored name is still the one from storeUser.
        email.setText("");
        editor.findViewById(R.id.btnsave).performClick();
        assertEquals("Please Enter Email Id", email.getError().toString());
        assertFalse(editor.isFinishing());
        assertEquals("Asha", AppUtils.getUserName());

        // With every field filled, save writes name, mobile, email and the picked photo through
        // AppUtils and finishes; the stored photo still has red at its centre.
        email.setText("ravi@mail.test");
        editor.findViewById(R.id.btnsave).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Ravi", AppUtils.getUserName());
        assertEquals("9123456780", AppUtils.getMobile());
        assertEquals("ravi@mail.test", AppUtils.getEmail());
        assertEquals(0xffff0000, AppUtils.getProfilePhoto().getPixel(8, 8));
    }

    @Test
    public void inviteShowsCodeAndSharesIt() {
        // The code shown is the one stored under "refCode".
        Invite_User invite = open(Invite_User.class);
        assertEquals("AB12CD", text(invite, R.id.refer_code));

        invite.findViewById(R.id.share_app).performClick();
        String message = sharedText(invite).getStringExtra(Intent.EXTRA_TEXT);
        // The message must start with the share_text string, a space, the code and a space, and
        // end with the app's store details id; the whole message is the failure text of the first
        // check.
        assertTrue(message, message.startsWith(invite.getString(R.string.share_text) + " AB12CD "));
        assertTrue(message.endsWith("details?id=com.midas.earnmoney.watchvideo.vidcash"));

        // Back finishes the invite screen.
        invite.findViewById(R.id.back).performClick();
        assertTrue(invite.isFinishing());
    }
}
