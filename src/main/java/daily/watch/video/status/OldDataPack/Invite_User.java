/*
 * Screen that shows the user's referral code and lets the user share it. onCreate sets up the ads
 * first, then binds the views, fills the code label from AppUtils, and wires the back and share
 * buttons. shareApp builds one plain-text message from two string resources, the code and a store
 * link, and hands it to the system share chooser.
 */
package daily.watch.video.status.OldDataPack;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

public class Invite_User extends SadiActivity {
    TextView referTextView;
    TextView referCodeView;
    Button shareButton;
    ImageView backButton;

    Typeface typeface;
    //function declaration for creating and intializing the views...

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // laid out without the status bar from the start.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_new_user);

        // Ads are initialised before the native and banner helpers fill their containers.
        AdManager.initAds(Invite_User.this, "Fail");
        final FrameLayout nativeContainer = (FrameLayout) findViewById(R.id.NativeContainar);
        final ImageView bannerImage = (ImageView) findViewById(R.id.banner_layout);

        BannerAdHelper.showNativeAndBanner(Invite_User.this, nativeContainer, bannerImage);
        BannerAdHelper.loadBanner(Invite_User.this, (RelativeLayout) findViewById(R.id.banner_container));


        referTextView = findViewById(R.id.refer_text);
        referCodeView = findViewById(R.id.refer_code);
        shareButton = findViewById(R.id.share_app);
        backButton = findViewById(R.id.back);
        // An empty stored code leaves the layout's default text in place; otherwise the stored
        // code is shown.
        if (!AppUtils.getReferralCode().equals("")) {
            referCodeView.setText(AppUtils.getReferralCode());
        }
        referCodeView.setTypeface(this.typeface);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });


    }


    //Function for sharing the referral code ....
    public void shareApp() {
        try {
            String sharefirstpart = getResources().getString(R.string.share_text);
            String referCode = AppUtils.getReferralCode();

            // The spaces keep the code apart from the resource texts. For the code ABC123 the
            // message is share_text, then " ABC123 ", then share_text1, then the store link with
            // no separator before it.
            String sharesecondpart = " " + referCode + " " + getResources().getString(R.string.share_text1);
            String sharethirdpart = "https://play.google.com/store/apps/details?id=com.midas.earnmoney.watchvideo.vidcash";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, sharefirstpart + sharesecondpart + sharethirdpart);
            sendIntent.setType("text/plain");
            // createChooser shows the app picker each time, titled with share_using. An exception
            // from building or starting the intent is caught and only printed, so the screen stays
            // open.
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
