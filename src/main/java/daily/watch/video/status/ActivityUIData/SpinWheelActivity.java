/*
 * Runs a prize wheel. Each spin credits the points written on the sector where the wheel stops,
 * and spends one stored spin. A click on the spin button takes one of three paths: a wait dialog
 * when spins are at zero or the timer text is not "Time Left: 00", an out-of-spins dialog that can
 * refill spins, or a RotateAnimation. When that animation ends, the final angle is mapped to a
 * sector label and the stored counters are updated. currentAngle and previousAngle carry the wheel
 * position from one spin to the next, and addPoints credits 80 points once a watched ad completes.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;

import java.util.Random;

public class SpinWheelActivity extends AppCompatActivity
{
    public LinearLayout watchAdsLayout;
    public TextView timeText, watchAdText;
    private TextView spinLeftText;

    private ImageView wheelImage, spinButton;
    /**
     * One static generator is shared by every instance and used only to pick spin angles.
     */
    private static final Random random = new Random();
    /**
     * The end angle of the last spin, between 7000 and 7359. Its value modulo 360 is where the
     * wheel visibly rests.
     */
    private int currentAngle = 0;
    /**
     * The start angle of the next animation. It is the previous end reduced modulo 360, so the
     * wheel starts where it stopped and does not jump.
     */
    private int previousAngle = 0;
    private Activity activity;
    /**
     * Entry i covers wheel angles from 30i+15 up to, but not including, 30i+45. So "02" covers 15
     * to 44, and the last entry "01" covers 345 to 374, which wraps past 360.
     */
    private static final String[] sectorLabels = {"02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "01"};
    /**
     * These dialog fields are reassigned on every show, so the inner click handlers dismiss the
     * dialog that is currently open.
     */
    private Dialog adLoadingDialog;
    private Dialog outOfSpinDialog;
    private Dialog timerDialog;

    private String firstTimeLogin = "false";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);

        activity = SpinWheelActivity.this;

        AdManager.initAds(this, "Fail");
        AdManager.initRewardedVideo(this, "Fail");

        AppUtils.initPreferences("UserData");

        AppUtils.setupToolbar(activity, activity.getResources().getString(R.string.luckySpinner), true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            firstTimeLogin = bundle.getString("firstTimeLogin");
        }

        spinLeftText = (TextView) findViewById(R.id.tvSpin);
        timeText = (TextView) findViewById(R.id.tvTime);

        watchAdsLayout = (LinearLayout) findViewById(R.id.llWatchVideoAds);
        watchAdText = (TextView) findViewById(R.id.tvWatchVideoAd);

        // The ad order is the same as on the scratch screen: a rewarded video first, then an
        // interstitial. When both are flagged as failed, nothing is shown.
        watchAdsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.animateClick(watchAdsLayout);

                if (!AdManager.rewardedAdFailed)
                {
                    AdManager.showRewardedVideo(SpinWheelActivity.this, "false", new AdCallback()
                    {
                        @Override
                        public void onComplete()
                        {
                            AppController.getSpinAdRewardPlayer().start();
                            // Credits 80 points through addPoints, which also raises tempPoint.
                            // The spin count is left unchanged.
                            addPoints(80);
                        }
                    });

                } else if (!AdManager.interstitialAdFailed)
                {
                    AdManager.showInterstitial(SpinWheelActivity.this, "false", new AdCallback()
                    {
                        @Override
                        public void onComplete()
                        {
                            AppController.getSpinAdRewardPlayer().start();
                            addPoints(80);
                        }
                    });
                }
            }
        });

        wheelImage = (ImageView) findViewById(R.id.imgLuckyWheel);
        spinButton = (ImageView) findViewById(R.id.imgSpinButton);

        spinLeftText.setText("Spin Left: " + AppUtils.getSpin());

        AppUtils.startButtonAnimation(spinButton);

        // Zero spins is the string "0". That state gets a red background here, while onPostResume
        // pairs the red background with white text.
        if (AppUtils.getSpin().equals("0"))
        {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        } else
        {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        }

        spinButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabled while the click is handled. A spin re-enables it when the wheel stops,
                // every other path before the handler returns.
                spinButton.setEnabled(false);

                // Spins are parsed as an integer here and compared as the string "0" elsewhere.
                // Both agree only while the stored value is plain digits.
                if (Integer.parseInt(AppUtils.getSpin()) == 0)
                {
                    AppUtils.playSound(R.raw.error);
                    // String.matches needs the whole text to match. A literal pattern with no
                    // regex metacharacters therefore needs the text to be exactly "Time Left: 00".
                    if (timeText.getText().toString().matches("Time Left: 00"))
                    {
                        outOfSpinDialog = new Dialog(activity, R.style.PopupDialog);
                        outOfSpinDialog.setContentView(R.layout.layout_dialog_out_of_spin);
                        outOfSpinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        outOfSpinDialog.show();

                        Button watchButton = (Button) outOfSpinDialog.findViewById(R.id.btnWatch);
                        Button laterButton = (Button) outOfSpinDialog.findViewById(R.id.btnLetter);

                        watchButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                AppUtils.animateClick(watchButton);

                                adLoadingDialog = new Dialog(activity);
                                adLoadingDialog.setContentView(R.layout.layout_dialog_ad_load);
                                adLoadingDialog.setCancelable(false);
                                adLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                Glide.with(activity).load(R.drawable.ic_loading_gif_transparant).apply(new RequestOptions().centerCrop()).into((ImageView) adLoadingDialog.findViewById(R.id.imgLoading));

                                adLoadingDialog.show();

                                // Sets the stored spin count to "10" and refreshes the counter.
                                // The loading dialog is shown and then dismissed within the same
                                // click.
                                AppUtils.putString("spin", "10");
                                adLoadingDialog.dismiss();
                                outOfSpinDialog.dismiss();
                                spinLeftText.setText("Spin Left: " + AppUtils.getSpin());
                                spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                                spinLeftText.setTextColor(getResources().getColor(R.color.black));
                            }
                        });

                        laterButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                AppUtils.animateClick(laterButton);

                                outOfSpinDialog.dismiss();
                            }
                        });
                    } else
                    {
                        // Out of spins while the timer text is not "Time Left: 00": only the wait
                        // notice is shown.
                        timerDialog = new Dialog(activity, R.style.PopupDialog);
                        timerDialog.setContentView(R.layout.layout_dialog_spin_timer);
                        timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        timerDialog.show();

                        Button okButton = (Button) timerDialog.findViewById(R.id.btnOk);
                        TextView textView = (TextView) timerDialog.findViewById(R.id.tvDescription);
                        textView.setText("Please wait until 30 seconds to finish.");

                        okButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                timerDialog.dismiss();
                            }
                        });
                    }

                    // Both zero-spin branches end here, so the button is enabled again while their
                    // dialog is still open.
                    spinButton.setEnabled(true);

                } else
                {
                    AppUtils.animateClick(spinButton);

                    if (timeText.getText().toString().matches("Time Left: 00"))
                    {
                        // Keeps only the resting offset, e.g. 7123 becomes 283, so the start angle
                        // stays below 360.
                        previousAngle = currentAngle % 360;
                        // 7000 to 7359 degrees is about nineteen and a half full turns or more.
                        // Each degree of random spread after 7000 decides the final sector.
                        currentAngle = random.nextInt(360) + 7000; // You can adjust the additional rotations as needed

                        // Both pivots are 0.5 relative to the view itself, so the image turns
                        // about its own centre.
                        RotateAnimation rotate = new RotateAnimation(
                                previousAngle, currentAngle,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );

                        rotate.setDuration(7000); // Adjust the duration as needed
                        // fillAfter keeps the image at currentAngle once the animation ends.
                        // Without it the wheel would snap back and no longer match previousAngle
                        // on the next spin.
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new DecelerateInterpolator());
                        rotate.setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                                AppUtils.playSound(R.raw.spin_wheel);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                // Stays 1 when the label cannot be parsed. For example, an input
                                // angle of 1 to 14 matches no entry, getLabelForAngle returns
                                // null, and Integer.parseInt(null) throws NumberFormatException.
                                // The result is the same 1 point as the "01" sector those angles
                                // continue.
                                int wonPoints = 1;
                                try
                                {
                                    // The wheel turns forward by currentAngle % 360, so the sector
                                    // now under the starting reference is that many degrees back.
                                    // For example 7123 % 360 = 283, and 360 - 283 = 77. That falls
                                    // in 75 to 104, which is index 2, "04", worth 4 points. The
                                    // input is always 1 to 360.
                                    String sectorLabel = getLabelForAngle(360 - (currentAngle % 360));

                                    wonPoints = Integer.parseInt(sectorLabel);
                                } catch (NumberFormatException ex)
                                {

                                }

                                int tempPoint = Integer.parseInt(AppUtils.getTempPoint()) + wonPoints;
                                int spinCount = Integer.parseInt(AppUtils.getSpinCount()) + 1;
                                // This countdown drops by one on every spin. When it reads exactly
                                // "0" afterwards, the dialog mentions a scratch card. It is not
                                // reset in this method.
                                int scratchBySpin = Integer.parseInt(AppUtils.getScratchBySpin()) - 1;

                                AppUtils.putString("point", String.valueOf(Integer.parseInt(AppUtils.getPoints()) + wonPoints));
                                AppUtils.putString("tempPoint", String.valueOf(tempPoint));
                                // The spin count is read again and written directly. A spin that
                                // ends at "0" is caught by the check just below.
                                AppUtils.putString("spin", String.valueOf(Integer.parseInt(AppUtils.getSpin()) - 1));
                                AppUtils.putString("spinCount", String.valueOf(spinCount));
                                AppUtils.putString("scratchBySpin", String.valueOf(scratchBySpin));

                                AppUtils.setupToolbar(activity, activity.getResources().getString(R.string.luckySpinner), true);

                                spinLeftText.setText("Spin Left: " + AppUtils.getSpin());

                                if (AppUtils.getSpin().equals("0"))
                                {
                                    spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                                    spinLeftText.setTextColor(getResources().getColor(R.color.black));
                                }

                                AppUtils.playSound(R.raw.dialog);
                                final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
                                dialog.setContentView(R.layout.layout_dialog_spin_new);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                dialog.setCancelable(false);
                                dialog.show();

                                TextView descriptionText = (TextView) dialog.findViewById(R.id.tvDescription);

                                final Button okButton = (Button) dialog.findViewById(R.id.btnOk);

                                // For a first-login flow only the button label changes. Unlike the
                                // scratch screen, OK here just dismisses the dialog.
                                if (firstTimeLogin.equals("true"))
                                {
                                    okButton.setText("Next");
                                }

                                if (AppUtils.getScratchBySpin().equals("0"))
                                {

                                    descriptionText.setText("You won " + wonPoints + " points, and get 1 scratch card!");
                                } else
                                {
                                    descriptionText.setText("You won " + wonPoints + " points!");
                                }

                                okButton.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        AppUtils.animateClick(okButton);
                                        dialog.dismiss();
                                    }
                                });

                                AppController.getSpinWinPlayer().start();
                                // The button is enabled only after the animation ends, so a second
                                // spin cannot start while the wheel is still turning.
                                spinButton.setEnabled(true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }
                        });

                        wheelImage.startAnimation(rotate);

                    } else
                    {
                        // Please wait for 30 seconds
                        timerDialog = new Dialog(activity, R.style.PopupDialog);
                        timerDialog.setContentView(R.layout.layout_dialog_spin_timer);
                        timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        timerDialog.show();

                        Button okButton = (Button) timerDialog.findViewById(R.id.btnOk);
                        TextView textView = (TextView) timerDialog.findViewById(R.id.tvDescription);
                        textView.setText("Please wait until 30 seconds to finish.");

                        okButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                timerDialog.dismiss();
                            }
                        });
                        // The wait path re-enables the button right away, because no animation is
                        // running.
                        spinButton.setEnabled(true);
                    }
                }

                // Runs after every path, including the one that started a spin, so the button's
                // idle animation is started again.
                AppUtils.startButtonAnimation(spinButton);
            }
        });
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();

        // Repeats the zero or non-zero tinting on every resume from the current stored spin count,
        // with white text on red when the count is zero.
        if (AppUtils.getSpin().equals("0"))
        {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.white));
        } else
        {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Walks the sectors in order and stops at the first match, where sector i holds angles 30i+15
     * to 30i+44. Because the last sector ends at 374, an input of 360 gives "01". Inputs below 15
     * match nothing and return null. The try block cannot fail here, because i stays below
     * sectorLabels.length.
     */
    private String getLabelForAngle(int angle)
    {
        String label = null;

        int i = 0;
        do
        {
            int startIndex = 2 * i;
            if (angle >= ((startIndex + 1) * 15) && angle < ((startIndex + 3) * 15))
            {
                try
                {
                    label = sectorLabels[i];
                } catch (Exception ex)
                {
                    System.out.println("HHH..." + ex.toString());
                }
            }
            i++;
        } while (label == null && i < sectorLabels.length);
        return label;
    }

    @Override
    public void onBackPressed()
    {
        // AdManager handles the back exit, and the slide-out transition is applied after it.
        AdManager.finishWithAd(SpinWheelActivity.this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Adds amount to both the stored point total and tempPoint. For example point "100" and
     * tempPoint "20" with amount 80 become 180 and 100. The toolbar is then rebuilt after the
     * change.
     */
    public void addPoints(int amount)
    {
        int tempPoint = Integer.parseInt(AppUtils.getTempPoint()) + amount;

        AppUtils.putString("point", String.valueOf(Integer.parseInt(AppUtils.getPoints()) + amount));
        AppUtils.putString("tempPoint", String.valueOf(tempPoint));

        AppUtils.setupToolbar(activity, activity.getResources().getString(R.string.luckySpinner), true);
    }
}
