package daily.watch.video.status.CommonClass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

/**
 * Static helpers: the user's values in the preferences file named by initPreferences (all kept as
 * strings; counters are decimal text read with Integer.parseInt, so they default to "0"), the
 * network check, click and button animations, sounds and the common toolbar.
 */
public class AppUtils {
    private static SharedPreferences preferences;

    public static void initPreferences(String name) {
        preferences = AppController.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /*
     * Counters
     * */
    public static String getPoints() {
        return preferences.getString("point", "0");
    }

    /**
     * The stored "point" text as it is, "" before the first write: the login screen tells a
     * registered user by it.
     */
    public static String getPointsValue() {
        return preferences.getString("point", "");
    }

    public static String getTempPoint() {
        return preferences.getString("tempPoint", "0");
    }

    public static String getSpin() {
        return preferences.getString("spin", "0");
    }

    public static String getSpinCount() {
        return preferences.getString("spinCount", "0");
    }

    public static String getScratch() {
        return preferences.getString("scratch", "0");
    }

    public static String getScratchCount() {
        return preferences.getString("scratchCount", "0");
    }

    public static String getScratchBySpin() {
        return preferences.getString("scratchBySpin", "0");
    }

    public static String getVideoCount() {
        return preferences.getString("videoCount", "0");
    }

    public static String getRateUs() {
        return preferences.getString("rateus", "0");
    }

    public static String getUserId() {
        return preferences.getString("userId", "0");
    }

    /*
     * Profile
     * */
    public static String getUserName() {
        return preferences.getString("name", "");
    }

    public static String getMobile() {
        return preferences.getString("mobile", "");
    }

    public static String getEmail() {
        return preferences.getString("email", "");
    }

    public static String getReferralCode() {
        return preferences.getString("refCode", "");
    }

    /**
     * The day of the last daily bonus, yyyyMMdd, "" before the first claim.
     */
    public static String getDailyCheckDate() {
        return preferences.getString("dailyCheckDate", "");
    }

    /**
     * The profile photo that the profile editor stored as Base64 text, null when none is stored.
     */
    public static Bitmap getProfilePhoto() {
        String photo = preferences.getString("photo", "");
        if (photo.equals("")) {
            return null;
        }
        byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppController.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A short press: the view shrinks a little and comes back.
     */
    public static void animateClick(final View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).alpha(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100);
            }
        });
    }

    /**
     * A pulse that repeats until the view gets another animation.
     */
    public static void startButtonAnimation(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }

    /**
     * Plays a raw sound once and frees the player when it ends. Nothing plays when the sound
     * cannot be opened.
     */
    public static void playSound(int rawId) {
        MediaPlayer player = MediaPlayer.create(AppController.getInstance(), rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * The screen's toolbar (R.id.toolbar): the title, a back arrow that acts as the back key, and
     * the point balance when showPoints is set.
     */
    public static void setupToolbar(final Activity activity, String title, boolean showPoints) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        TextView titleText = toolbar.findViewById(R.id.tvTitle);
        titleText.setText(title);

        TextView pointsText = toolbar.findViewById(R.id.tvPointToolbar);
        if (showPoints) {
            pointsText.setVisibility(View.VISIBLE);
            pointsText.setText(getPoints());
        } else {
            pointsText.setVisibility(View.GONE);
        }
    }
}
