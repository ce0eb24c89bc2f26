/*
 * Runs one scratch-card round at a time. A stored scratch count decides whether the card or an
 * out-of-scratches message is shown, and scratching past 20% of the card credits a random prize of
 * 1 to 20 points. The prize is drawn into the shared prize field and shown in pointsText before
 * scratching starts. After a scratch the listener updates the stored counters and opens a win
 * dialog, and its OK button resets the card and draws the next prize. onPostResume reapplies the
 * same zero or non-zero layout that onCreate sets up, and the ad entry adds 50 points once an ad
 * completes.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.CommonClass.ScratchCard;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

import java.util.Random;

public class ScratchCardActivity extends AppCompatActivity
{
    /**
     * Holds this instance so the anonymous listeners can pass it as the context for dialogs, the
     * toolbar and navigation.
     */
    private Activity activity;
    public ScratchCard scratchCard;
    public LinearLayout messageLayout, watchVideoLayout;
    public Button watchButton;

    public TextView timeScratchText, watchVideoText, messageText;
    private TextView pointsText, scratchText;

    /**
     * The prize that the visible card will pay, as decimal text. It is drawn before the first
     * scratch and again after each OK, and it is read both when points are credited and in the
     * dialog text.
     */
    private String prize;
    /**
     * Stays "false" unless the launching intent carries extras. Only the exact value "true"
     * changes the OK label and sends the user on to the dashboard.
     */
    private String firstTimeLogin = "false";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);

        activity = ScratchCardActivity.this;

        // Ads are initialised before any listener below can ask AdManager to show one.
        AdManager.initAds(this, "Fail");
        AdManager.initRewardedVideo(this, "Fail");

        // Preferences are opened before the first AppUtils.getScratch and getPoints reads further
        // down, which depend on them.
        AppUtils.initPreferences("UserData");

        AppUtils.setupToolbar(activity, activity.getResources().getString(R.string.scratchCard), true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            firstTimeLogin = bundle.getString("firstTimeLogin");
        }

        BannerAdHelper.loadBanner(ScratchCardActivity.this, (RelativeLayout) findViewById(R.id.BannerAdsContainer));

        scratchCard = (ScratchCard) findViewById(R.id.scratchCard);
        pointsText = (TextView) findViewById(R.id.tvPoints);
        scratchText = (TextView) findViewById(R.id.tvScratch);
        timeScratchText = (TextView) findViewById(R.id.tvTimeScratch);

        watchVideoLayout = (LinearLayout) findViewById(R.id.llWatchVideo);
        watchVideoText = (TextView) findViewById(R.id.tvWatchVideo);

        messageLayout = (LinearLayout) findViewById(R.id.llMessage);
        messageText = (TextView) findViewById(R.id.tvMessage);

        watchButton = (Button) findViewById(R.id.btnWatch);

        // The stored count is text, so the out-of-scratches state is the exact string "0". In that
        // state the card is hidden and the counter is tinted red with white text. Otherwise the
        // card is shown and the counter is light grey with black text.
        if (AppUtils.getScratch().equals("0"))
        {
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText("You have 0 scratch left, Please watch video to get more scratch.");
            watchButton.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
            scratchText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchText.setTextColor(getResources().getColor(R.color.white));
        } else
        {
            messageLayout.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
            scratchText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchText.setTextColor(getResources().getColor(R.color.black));
        }

        // Sets the stored scratch count straight to "10", then switches the screen back to the
        // card state with the grey counter. No ad is shown on this path.
        watchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.putString("scratch", "10");

                scratchText.setText("Scratch Left: " + AppUtils.getScratch());
                scratchText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                scratchText.setTextColor(getResources().getColor(R.color.black));

                messageLayout.setVisibility(View.GONE);
                scratchCard.setVisibility(View.VISIBLE);
            }
        });

        // Tries a rewarded video first and falls back to an interstitial. When both are flagged as
        // failed, the click does nothing.
        watchVideoLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!AdManager.rewardedAdFailed)
                {
                    AdManager.showRewardedVideo(ScratchCardActivity.this, "false", new AdCallback()
                    {
                        @Override
                        public void onComplete()
                        {
                            AppUtils.animateClick(watchVideoLayout);
                            AppController.getScratchAdRewardPlayer().start();
                            // Only the stored point total grows, by 50. For example "120" becomes
                            // "170", and the temporary point and scratch counters are left
                            // untouched.
                            AppUtils.putString("point", String.valueOf(Integer.parseInt(AppUtils.getPoints()) + 50));
                        }
                    });
                } else if (!AdManager.interstitialAdFailed)
                {
                    AdManager.showInterstitial(ScratchCardActivity.this, "false", new AdCallback()
                    {
                        @Override
                        public void onComplete()
                        {
                            AppUtils.animateClick(watchVideoLayout);
                            AppController.getScratchAdRewardPlayer().start();
                            AppUtils.putString("point", String.valueOf(Integer.parseInt(AppUtils.getPoints()) + 50));
                        }
                    });
                }
            }
        });

        // The cover drawable must be set before the user can scratch, because it is what gets
        // wiped away to reveal the points text below it.
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.ic_scratch_main));

        // Draws the first prize, and pointsText shows it under the cover.
        prize = pickRandomPoints();

        // Shows the stored count as it is, e.g. "Scratch Left: 3".
        scratchText.setText("Scratch Left: " + AppUtils.getScratch());

        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener()
        {
            @Override
            public void onScratch(ScratchCard card, float visibleFraction)
            {
                // This fires once more than 20% of the card is uncovered. The card is hidden first
                // so it leaves the screen before the credit runs.
                if (visibleFraction > 0.20)
                {
                    try
                    {
                        scratchCard.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.VISIBLE);

                        // With tempPoint "40", prize "7", scratchCount "2" and scratch "3", the
                        // values written are tempPoint 47, scratchCount 3 and scratch 2, and point
                        // rises by 7. All values are parsed first, so a non-numeric stored value
                        // throws before any write and is swallowed by the empty catch below.
                        int tempPoint = Integer.parseInt(AppUtils.getTempPoint()) + Integer.parseInt(prize);
                        int scratchCount = Integer.parseInt(AppUtils.getScratchCount()) + 1;
                        int scratchLeft = Integer.parseInt(AppUtils.getScratch()) - 1;

                        AppUtils.putString("point", String.valueOf(Integer.parseInt(AppUtils.getPoints()) + Integer.parseInt(prize)));
                        AppUtils.putString("tempPoint", String.valueOf(tempPoint));
                        AppUtils.putString("scratchCount", String.valueOf(scratchCount));
                        AppUtils.putString("scratch", String.valueOf(scratchLeft));

                        scratchText.setText("Scratch Left: " + AppUtils.getScratch());

                        // The toolbar is rebuilt after the point total changes so it is built from
                        // the new stored values.
                        AppUtils.setupToolbar(activity, activity.getResources().getString(R.string.scratchCard), true);

                        // Reaching zero here only recolours the counter. The card stays hidden
                        // because it was hidden above, and the OK handler does not bring it back.
                        if (AppUtils.getScratch().equals("0"))
                        {
                            scratchText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                            scratchText.setTextColor(getResources().getColor(R.color.white));
                        }

                        AppUtils.playSound(R.raw.dialog);
                        // The dialog cannot be cancelled, so the OK button is the only way to
                        // reach the reset and redraw steps.
                        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
                        dialog.setContentView(R.layout.layout_dialog_spin_new);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setCancelable(false);
                        dialog.show();

                        TextView descriptionText = (TextView) dialog.findViewById(R.id.tvDescription);

                        final Button okButton = (Button) dialog.findViewById(R.id.btnOk);
                        if (firstTimeLogin.equals("true"))
                        {
                            okButton.setText("Next");
                        }

                        // Uses the prize that was just credited, before OK replaces it.
                        descriptionText.setText("You won " + prize + " points!");

                        okButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                try
                                {
                                    AppUtils.animateClick(okButton);
                                    dialog.dismiss();
                                    // The card is reset before the new prize is drawn, so the next
                                    // cover hides the new value in pointsText.
                                    card.reset();
                                    prize = pickRandomPoints();
                                    // With scratches left the card comes back for the next one.
                                    if (!AppUtils.getScratch().equals("0"))
                                    {
                                        card.setVisibility(View.VISIBLE);
                                        messageLayout.setVisibility(View.GONE);
                                    }

                                    // On a first-login flow, OK continues to the dashboard with
                                    // FLAG_ACTIVITY_CLEAR_TOP after the card has been reset.
                                    if (firstTimeLogin.equals("true"))
                                    {
                                        Intent intent = new Intent(activity, DashboardNewActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                } catch (Exception ex)
                                {
                                }
                            }
                        });

                        // The win sound starts after the dialog is built. It is skipped if any
                        // earlier step in this try block throws.
                        AppController.getScratchWinPlayer().start();
                    } catch (Exception ex)
                    {
                    }
                }
            }
        });
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();

        // Runs on every resume and reads the current stored count, so the card or the message
        // reflects that count, not the state left over from onCreate.
        if (AppUtils.getScratch().equals("0"))
        {
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText("You have 0 scratch left, Please watch video to get more scratch.");
            watchButton.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
            scratchText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchText.setTextColor(getResources().getColor(R.color.white));
        } else
        {
            messageLayout.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
            scratchText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * nextInt(20) returns 0 to 19, so the prize is 1 to 20. pointsText is updated here so the
     * shown value always matches the returned one.
     */
    private String pickRandomPoints()
    {
        Random random = new Random();
        String prize = String.valueOf(random.nextInt(20) + 1);
        pointsText.setText(prize + " Pt");
        return prize;
    }

    @Override
    public void onBackPressed()
    {
        // AdManager handles the back exit, and the slide animation is applied to that exit.
        AdManager.finishWithAd(ScratchCardActivity.this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
