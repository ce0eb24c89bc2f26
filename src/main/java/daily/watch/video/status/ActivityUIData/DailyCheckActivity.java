/*
 * Lets the user claim a fixed bonus once a day and shows the balance. onCreate wires the claim
 * button to claimBonus and fills the status text. claimBonus checks the stored claim day, adds the
 * bonus to both totals, stores today's day and redraws through showStatus. Days follow the
 * device's default time zone, so a new day begins at local midnight.
 */
package daily.watch.video.status.ActivityUIData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily check-in: once a calendar day the user claims DAILY_BONUS points, added to "point" and
 * "tempPoint". The day of the claim is stored as "dailyCheckDate" (yyyyMMdd); a second claim on
 * the same day is refused.
 */
public class DailyCheckActivity extends AppCompatActivity {
    private static final int DAILY_BONUS = 50;

    private TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_check);

        AdManager.initAds(this, "Fail");

        statusText = findViewById(R.id.tvDailyCheckStatus);
        final Button claimButton = findViewById(R.id.btnDailyCheckClaim);

        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.animateClick(claimButton);
                claimBonus();
            }
        });

        showStatus();
    }

    private void claimBonus() {
        // Locale.US keeps the digits in ASCII, so the text compares equal with the stored day
        // whatever the device's language.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Before the first claim the stored day is "", which never equals today, so the first
        // claim always passes.
        if (today.equals(AppUtils.getDailyCheckDate())) {
            Toast.makeText(this, "You have already claimed today's bonus. Come back tomorrow!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both totals are read before either write.
        int point = Integer.parseInt(AppUtils.getPoints()) + DAILY_BONUS;
        // Absent counters read as "0"; a stored "120" becomes 170 here. Text that is not a number
        // makes parseInt throw.
        int tempPoint = Integer.parseInt(AppUtils.getTempPoint()) + DAILY_BONUS;
        AppUtils.putString("point", String.valueOf(point));
        AppUtils.putString("tempPoint", String.valueOf(tempPoint));
        AppUtils.putString("dailyCheckDate", today);

        Toast.makeText(this, "You got " + DAILY_BONUS + " points!", Toast.LENGTH_SHORT).show();
        // Refreshing the status moves it to the claimed message with the new balance.
        showStatus();
    }

    private void showStatus() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The same day test as claimBonus picks which message is shown.
        if (today.equals(AppUtils.getDailyCheckDate())) {
            statusText.setText(getString(R.string.daily_check_claimed, AppUtils.getPoints()));
        } else {
            statusText.setText(getString(R.string.daily_check_balance, AppUtils.getPoints()));
        }
    }

    @Override
    public void onBackPressed() {
        AdManager.finishWithAd(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
