/*
 * Rewards a one-time store rating. The first tap on the rate button sets the rateus flag to "1",
 * opens the app's store page and adds 100 points after a delay. Later taps, once the flag is no
 * longer "0", show a dialog saying the app was already rated. That dialog's button opens the store
 * page again with no reward. The store page is tried with the market scheme first and falls back
 * to a web address when no activity handles it.
 */
package daily.watch.video.status.OldDataPack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

public class Rate_AppHome extends SadiActivity {

    ImageView rateButton, backButton;
    Dialog ratingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_app_layout);

        AdManager.initAds(this, "Fail");
        FrameLayout nativeContainer = findViewById(R.id.ad_view);
        BannerAdHelper.loadNativeBanner(this, nativeContainer);
        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        BannerAdHelper.loadBanner(this, bannerContainer);

        rateButton = findViewById(R.id.rate_user);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // Only the exact string "0" counts as not yet rated. The flag is written before
                // the store opens, so a second tap reaches the already-rated branch even before
                // the points are credited.
                if (AppUtils.getRateUs().equals("0")) {
                    AppUtils.putString("rateus", "1");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.midas.earnmoney.watchvideo.vidcash"));
                    // If no installed app handles the market scheme, the ActivityNotFoundException
                    // is caught and the same page is opened as a web address.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.midas.earnmoney.watchvideo.vidcash")));
                    }
                    // Credit 100 points five seconds after opening the store page
                    Handler handler = new Handler();
                    // The runnable is not removed when this screen closes, so the credit is still
                    // applied after the user has left it.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Example: a stored balance of 250 becomes 350. Integer.parseInt
                            // throws if the stored balance is not a plain integer.
                            int updatedPoints = Integer.parseInt(AppUtils.getPoints()) + 100;
                            AppUtils.putString("point", String.valueOf(updatedPoints));
                        }
                    }, 5000);
                } else {
                    showAlreadyRatedDialog();
                }
            }
        });
    }

    /**
     * Shown whenever rateus is not "0". setCancelable(true) lets back or an outside touch close
     * it. The button closes it and reopens the store page without adding points.
     */
    private void showAlreadyRatedDialog() {
        ratingDialog = new Dialog(Rate_AppHome.this, R.style.creativeDialogTheme);
        ratingDialog.setContentView(R.layout.bjp_dialog);
        ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ratingDialog.setCancelable(true);
        ImageView emoji = (ImageView) ratingDialog.findViewById(R.id.dialog_image);
        LinearLayout dialogButton = (LinearLayout) ratingDialog.findViewById(R.id.dialog_btn);
        TextView dialogTitle = (TextView) ratingDialog.findViewById(R.id.dialog_title);
        TextView rewardText = (TextView) ratingDialog.findViewById(R.id.reward_text);

        emoji.setImageResource(R.drawable.ic_sorry_emoji);
        dialogTitle.setText("Sorry");
        rewardText.setText("You have already rated the app");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.midas.earnmoney.watchvideo.vidcash"));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.midas.earnmoney.watchvideo.vidcash")));
                }
            }
        });
        ratingDialog.setCanceledOnTouchOutside(true);
        ratingDialog.show();
    }
}
