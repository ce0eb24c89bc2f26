/*
 * Shows the stored profile from AppUtils: name, mobile, email, point balance, referral code and
 * photo. It also offers share, copy, wallet and edit actions. onCreate binds the views before
 * filling them, because populateData writes into those fields. The wallet and edit buttons open
 * PaisaUpado_Home and User_Detail through AdManager. onResume refills the fields, so a balance or
 * profile changed on those screens shows on return.
 */
package daily.watch.video.status.OldDataPack;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {

    TextView nameText, mobileText, emailText, balanceText, referralText;
    CircleImageView profileImage;
    String referralCode;
    /**
     * Static, so every instance shares it and it keeps the last message built. It is rebuilt on
     * each share tap.
     */
    static String shareMessage;


    @Override
    protected void onResume() {
        super.onResume();
        // Balance and details may have changed in another screen.
        populateData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile);

        AdManager.initAds(this, "Fail");
        LinearLayout bannerContainer = findViewById(R.id.AdLinear);
        BannerAdHelper.loadBanner(this, bannerContainer);
        bindViews();
        // onResume follows onCreate on first start and calls populateData again, so the views are
        // filled twice at launch.
        populateData();
        setupClickListeners();
    }

    private void setupClickListeners() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at tap time so the text carries the current referral code and this app's
                // own package name.
                shareMessage = "Hello Friends, " + getString(R.string.app_name) + " is Earning app with Rupee and Dollar Both and Also Earn with PayTm, PayPal Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You  \n Url : https://play.google.com/store/apps/details?id=" + getPackageName() + "\n Referral Code : " + AppUtils.getReferralCode();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // The chooser lets the user pick the target app each time instead of using a saved
                // default.
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
            }
        });

        findViewById(R.id.imgCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from AppUtils at tap time rather than from the displayed text view.
                referralCode = AppUtils.getReferralCode();

                // Below Honeycomb only the text-based ClipboardManager exists. Newer versions use
                // the content ClipboardManager with a ClipData primary clip.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(referralCode);
                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Text Label", referralCode);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.walletAc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the redemption screen. Coming back triggers onResume, which shows the
                // reduced balance.
                AdManager.openActivityWithAd(ProfileActivity.this, PaisaUpado_Home.class, "false");
            }
        });

        findViewById(R.id.EditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.openActivityWithAd(ProfileActivity.this, User_Detail.class, "false");
            }
        });
    }

    /**
     * Must run before populateData, which writes into these fields.
     */
    private void bindViews() {
        nameText = findViewById(R.id.user_name);
        mobileText = findViewById(R.id.MobileNo);
        emailText = findViewById(R.id.Emailid);
        balanceText = findViewById(R.id.TotalBalance);
        referralText = findViewById(R.id.txt_referal);
        profileImage = findViewById(R.id.imgProfile);
    }

    /**
     * Sets each text view straight from AppUtils. The photo is set only when one is stored, so
     * otherwise the layout's default image stays.
     */
    private void populateData() {
        mobileText.setText(AppUtils.getMobile());
        emailText.setText(AppUtils.getEmail());
        balanceText.setText(AppUtils.getPoints());
        referralText.setText(AppUtils.getReferralCode());
        nameText.setText(AppUtils.getUserName());
        if (AppUtils.getProfilePhoto() != null) {
            profileImage.setImageBitmap(AppUtils.getProfilePhoto());
        }
    }
}
