/*
 * Scratch-card reward screen. The user taps up to three of nine cards; each tap rolls 5 to 50
 * coins, flips that card and reveals one of three option images. The third tap records a start
 * time and opens a dialog that adds the collected coins to the stored points. The stored time
 * gates the next 120 minutes: if the screen reopens within that window, onCreate shows the dialog
 * at once in its Sorry form, with a countdown of the time left. tapCount, totalCoins,
 * remainingTime and extraTimeGranted are shared by onClick, flipCard, isWithinExtraTime and
 * showRewardDialog, so the order of those calls matters.
 */
package daily.watch.video.status.OldDataPack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.DashboardNewActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity is itself the click listener for all nine cards; onClick tells them apart by view
 * id.
 */
public class Melvo_Vadhare_Coin extends SadiActivity implements View.OnClickListener {

    // declaring image views and textviews
    ImageView rotateImage, rotateImage1, rotateImage2, rotateImage3, rotateImage4, rotateImage5, rotateImage6, rotateImage7, rotateImage8;
    /**
     * Labels paired with the nine card images; each image and its label share one case in onClick.
     */
    TextView rotateText, rotateText1, rotateText2, rotateText3, rotateText4, rotateText5, rotateText6, rotateText7, rotateText8;


    //function declaration for creating and intializing the views...

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_bija_paisha);
        AdManager.initAds(Melvo_Vadhare_Coin.this, "Fail");
        BannerAdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.banner_container));

        // Checked before the views below are bound. isWithinExtraTime also sets remainingTime for
        // the countdown. totalCoins is still 0 here, so the points write in showRewardDialog
        // leaves the balance unchanged.
        if (isWithinExtraTime("get_extra_time")) {
            extraTimeGranted = true;
            showRewardDialog();
        }
        // The three option images are revealed in order, one per tap.
        optionImage1 = findViewById(R.id.option1);

        optionImage2 = findViewById(R.id.option2);
        optionImage3 = findViewById(R.id.option3);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }); 
        rotateImage = (ImageView) findViewById(R.id.img_rotate);
        rotateImage.setOnClickListener(this);
        rotateImage1 = (ImageView) findViewById(R.id.img_rotate1);
        rotateImage1.setOnClickListener(this);
        rotateImage2 = (ImageView) findViewById(R.id.img_rotate2);
        rotateImage2.setOnClickListener(this);
        rotateImage3 = (ImageView) findViewById(R.id.img_rotate3);
        rotateImage3.setOnClickListener(this);
        rotateImage4 = (ImageView) findViewById(R.id.img_rotate4);
        rotateImage4.setOnClickListener(this);
        rotateImage5 = (ImageView) findViewById(R.id.img_rotate5);
        rotateImage5.setOnClickListener(this);
        rotateImage6 = (ImageView) findViewById(R.id.img_rotate6);
        rotateImage6.setOnClickListener(this);
        rotateImage7 = (ImageView) findViewById(R.id.img_rotate7);
        rotateImage7.setOnClickListener(this);
        rotateImage8 = (ImageView) findViewById(R.id.img_rotate8);
        rotateImage8.setOnClickListener(this);
        rotateText = findViewById(R.id.txt_rotate);
        rotateText1 = findViewById(R.id.txt_rotate1);
        rotateText2 = findViewById(R.id.txt_rotate2);
        rotateText3 = findViewById(R.id.txt_rotate3);
        rotateText4 = findViewById(R.id.txt_rotate4);
        rotateText5 = findViewById(R.id.txt_rotate5);
        rotateText6 = findViewById(R.id.txt_rotate6);
        rotateText7 = findViewById(R.id.txt_rotate7);
        rotateText8 = findViewById(R.id.txt_rotate8);
    }

    //function for checking whether we are still within the extra time

    private boolean isWithinExtraTime(String dateKey) {
        // A stored 0, or no stored value, means no wait window has started, so the method returns
        // false.
        long extraTimeStart = AppUtils.getLong(dateKey, 0);

        if (extraTimeStart > 0) {
            long diff = currentTimeMillis() - extraTimeStart;
            // The window is 120 minutes, or 7,200,000 ms. A start 30 minutes ago gives diff
            // 1,800,000 and remainingTime 5,400,000, so the result is true; at exactly 120 minutes
            // remainingTime is 0, which still counts as inside the window.
            remainingTime = TimeUnit.MINUTES.toMillis(120) - diff;
            return remainingTime >= 0;
        }

        return false;

    }

    /**
     * Inclusive bounds for rollCoins.
     */
    final int minReward = 5;
    final int maxReward = 50;
    /**
     * Milliseconds left in the wait window; only isWithinExtraTime sets it.
     */
    long remainingTime;
    //function for getting the current time millis
    private long currentTimeMillis() {
        Date currentDate = new Date();
        return currentDate.getTime();
    }

    //function for generating a random reward of 5 to 50 coins and adding it to the total...

    private int rollCoins() {
        // nextInt(46) gives 0 to 45, and adding 5 gives 5 to 50 inclusive. Each call also adds its
        // roll to totalCoins, so every displayed roll counts toward the reward.
        int coins = new Random().nextInt(maxReward - minReward + 1) + minReward;
        totalCoins += coins;
        return coins;

    }

    //rotation of card ...
    private void flipCard(final ImageView imageView) {

        // The flip is done by shrinking scaleX to 0, swapping the drawable at that midpoint in the
        // listener, then growing it back to 1.
        ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator flipInAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.0f);
        flipOutAnimator.setInterpolator(new DecelerateInterpolator());
        flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setImageResource(R.drawable.ic_card_opened);
                flipInAnimator.start();
            }
        });

        flipOutAnimator.start();
        // onClick has already incremented tapCount and lets only 1, 2 and 3 through. So taps 1 and
        // 2 reveal the first two options, and the else branch runs only on tap 3 and ends the
        // round.
        if (tapCount == 1)
            revealCard(optionImage1);
        else if (tapCount == 2)
            revealCard(optionImage2);
        else {
            revealCard(optionImage3);
            // The start time is stored before the dialog opens, so reopening within two hours
            // takes the wait path in onCreate.
            AppUtils.putLong("get_extra_time", currentTimeMillis());
            // Called right after the animations start, so the dialog appears while the last card
            // is still flipping.
            showRewardDialog();
        }

    }

    //function for showing the reward dialog .._

    private void showRewardDialog() {

        dialog = new Dialog(Melvo_Vadhare_Coin.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialogImage = dialog.findViewById(R.id.dialog_image);
        rewardText = dialog.findViewById(R.id.reward_text);
        dialogTitle = dialog.findViewById(R.id.dialog_title);
        dialogWaitMessage = dialog.findViewById(R.id.dialog_wait_message);
        dialogButton = dialog.findViewById(R.id.dialog_btn);
        rewardText.setText("You have earned " + totalCoins + " Coins");
        // The dialog itself credits the coins: stored "200" plus three rolls totalling 90 is
        // stored as "290". This runs on every call, including the Sorry path.
        AppUtils.putString("point", String.valueOf(Integer.parseInt(AppUtils.getPoints())+totalCoins));

        // In the Sorry form, rewardText is reused by the countdown, and the first tick replaces
        // the earned-coins text.
        if (extraTimeGranted){
            dialogTitle.setText("Sorry");
            dialogWaitMessage.setVisibility(View.VISIBLE);
            dialogWaitMessage.setText("Please try after");
            dialogImage.setImageResource(R.drawable.ic_sorry_emoji);
            startCountdown(remainingTime, 1000);

        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the dialog and opens the dashboard through the ad helper; the countdown
                // keeps running until onDestroy cancels it.
                AdManager.openActivityWithAd(Melvo_Vadhare_Coin.this, DashboardNewActivity.class, "false");
            }
        });

        dialog.show();

    }

    //function for start countdown for getting the reward ..
    public void startCountdown(long millisUntilFinish, long interval) {
        countdown = new CountDownTimer(millisUntilFinish, interval) {

            public void onTick(long millisUntilFinished) {
                // With 5,400,000 ms left this gives 5400 s, hours 1, remainder 1800, mins 30 and
                // secs 0, shown as "1:30:0". The parts are not zero-padded, unlike the final
                // "00:00:00".
                long seconds = millisUntilFinished / 1000;
                int hours = (int) seconds / 3600;
                int remainder = (int) seconds - hours * 3600;
                int mins = remainder / 60;
                int secs = remainder - mins * 60;

                rewardText.setText(hours + ":" + mins + ":" + secs);
            }

            public void onFinish() {
                rewardText.setText("00:00:00");
                cancel();
            }
        }.start();
    }

    //function for setting the rotation of the card
    private void revealCard(final ImageView imageView) {
        // Same squash-and-grow flip as flipCard, but it ends on the option drawable and does no
        // tap counting.
        ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator flipInAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.0f);
        flipOutAnimator.setInterpolator(new DecelerateInterpolator());
        flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setImageResource(R.drawable.ectra1);
                flipInAnimator.start();
            }
        });
        flipOutAnimator.start();
    }

    //total coins earned from the opened cards
    int totalCoins = 0;

    //number of cards tapped so far

    int tapCount = 0;
    // The wait countdown of the Sorry dialog; cancelled when the screen is destroyed.
    CountDownTimer countdown;
    Dialog dialog;
    ImageView dialogImage;
    TextView rewardText;
    TextView dialogTitle;
    ImageView backButton;
    TextView dialogWaitMessage;
    LinearLayout dialogButton;
    /**
     * Set only when onCreate finds an active wait window; it selects the Sorry form of the dialog.
     */
    Boolean extraTimeGranted = false;
    ImageView  optionImage1, optionImage2,optionImage3;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdown != null)
            countdown.cancel();
    }

    @Override
    public void onClick(View v) {
        // Incremented before the check, so taps 1 to 3 act and every later tap is ignored. The
        // card listeners stay attached, so tapping a card that is already open counts as a new tap
        // and rolls again.
        tapCount++;
        if (tapCount < 4) {
            // Each case writes the label with a fresh roll before flipCard runs, and flipCard then
            // reads tapCount to pick which option image to reveal.
            switch (v.getId()) {
                case R.id.img_rotate:
                    rotateText.setVisibility(View.VISIBLE);
                    rotateText.setText(rollCoins() + " coins");
                    flipCard(rotateImage);
                    break;
                case R.id.img_rotate1:
                    rotateText1.setVisibility(View.VISIBLE);
                    rotateText1.setText(rollCoins() + " coins");
                    flipCard(rotateImage1);
                    break;
                case R.id.img_rotate2:
                    rotateText2.setVisibility(View.VISIBLE);
                    rotateText2.setText(rollCoins() + " coins");
                    flipCard(rotateImage2);
                    break;
                case R.id.img_rotate3:
                    rotateText3.setVisibility(View.VISIBLE);
                    rotateText3.setText(rollCoins() + " coins");
                    flipCard(rotateImage3);
                    break;
                case R.id.img_rotate4:
                    rotateText4.setVisibility(View.VISIBLE);
                    rotateText4.setText(rollCoins() + " coins");
                    flipCard(rotateImage4);
                    break;
                case R.id.img_rotate5:
                    rotateText5.setVisibility(View.VISIBLE);
                    rotateText5.setText(rollCoins() + " coins");
                    flipCard(rotateImage5);
                    break;
                case R.id.img_rotate6:
                    rotateText6.setVisibility(View.VISIBLE);
                    rotateText6.setText(rollCoins() + " coins");
                    flipCard(rotateImage6);
                    break;
                case R.id.img_rotate7:
                    rotateText7.setVisibility(View.VISIBLE);
                    rotateText7.setText(rollCoins() + " coins");
                    flipCard(rotateImage7);
                    break;
                case R.id.img_rotate8:
                    rotateText8.setVisibility(View.VISIBLE);
                    rotateText8.setText(rollCoins() + " coins");
                    flipCard(rotateImage8);
                    break;
            }
        }
    }

}
