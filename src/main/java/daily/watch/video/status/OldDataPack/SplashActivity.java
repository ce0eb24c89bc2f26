/*
 * First screen of this package. It initialises the mobile ads and Facebook SDKs with IDs from
 * AdConfig. With a network, it waits five seconds and replaces itself with the splash activity in
 * the ActivityUIData package. Without a network, it shows a dialog that back cannot close, and its
 * button schedules the same move without checking again. onDestroy clears the handler so a closed
 * splash does not open the next screen.
 */
package daily.watch.video.status.OldDataPack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.OldDataPack.ads.AppSession;

public class SplashActivity extends AppCompatActivity {

    AppSession session;
    /**
     * Assigned in onCreate before showNoInternetDialog can run, which uses it as the dialog's
     * context.
     */
    AppCompatActivity activity;
    // Holds the delayed move to the start screen, so that leaving the splash cancels it.
    private final Handler handler = new Handler();

    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back cannot close this dialog, so leaving it requires the button.
        dialog.setCancelable(false);
        dialog.show();
        Button btnRetry = (Button) dialog.findViewById(R.id.btnOk);
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        tvDescription.setText("No internet connection available.");

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retrying does not check the network again; it always schedules the move to the
                // next screen.
                scheduleNextScreen();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_splash);


        MobileAds.initialize(this, AdConfig.admobAppId);
        FacebookSdk.setApplicationId(AdConfig.fbAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AdConfig.testDeviceId);

        session = new AppSession(this);
        activity = this;
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            showNoInternetDialog();
        } else {
            scheduleNextScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void scheduleNextScreen() {
        final Runnable r = new Runnable() {
            public void run() {
                openMainScreen();
            }
        };
        // 5000 ms delay, posted on the shared handler so onDestroy can remove it.
        handler.postDelayed(r, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message on this handler, including the
        // scheduled move.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * finish is called before startActivity so the splash leaves the back stack. The target has
     * the same simple name as this class, hence the full package name.
     */
    private void openMainScreen() {
        finish();
        startActivity(new Intent(SplashActivity.this, daily.watch.video.status.ActivityUIData.SplashActivity.class));
    }
}
