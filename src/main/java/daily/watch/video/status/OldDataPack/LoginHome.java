/*
 * Registration screen. If AppUtils already holds a points value, it forwards straight to
 * SplashActivity. Otherwise it checks the name, phone and password, saves the name, phone and
 * email, adds a 500-coin bonus for a 6-character referral entry, and moves to SplashActivity
 * either after an interstitial or at once. The AdManager.interstitialLoading flag picks the exit,
 * and both exits finish this activity, so Back cannot return here.
 */
package daily.watch.video.status.OldDataPack;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.SplashActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;

public class LoginHome extends SadiActivity {

    EditText phoneField;
    EditText emailField;
    EditText userNameField;
    EditText passwordField;
    EditText referralField;
    TextView registerView;
    /**
     * Working value for the referral bonus; it is reloaded from the stored points before use.
     */
    int coins = 0;
    //function for creating the registration screen and intializing its views...

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_log);
        AdManager.initAds(LoginHome.this, "Fail");


        // A non-empty stored points value marks a user who has already registered. finish does not
        // end onCreate, so the views and the listener below are still set up before the activity
        // closes.
        if (!AppUtils.getPointsValue().equals("")) {
            Intent i = new Intent(LoginHome.this, SplashActivity.class);
            startActivity(i);
            finish();
        }


        userNameField = findViewById(R.id.user_name);
        phoneField = findViewById(R.id.phone_number);
        passwordField = findViewById(R.id.pass_word);
        emailField = findViewById(R.id.email);
        referralField = findViewById(R.id.referal_code);
        registerView = findViewById(R.id.register);

        //onclick for taking the input from the editext and checking for the referralcode which are added ....
        registerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = userNameField.getText().toString();
                String phone = phoneField.getText().toString();
                String pass = passwordField.getText().toString();
                String email = emailField.getText().toString();


                // The checks run in order and only the first failure shows an error: a name under
                // 4 characters, then phone text under 10, then a password under 8.
                if (name.equals("") || name.length() < 4) {
                    userNameField.setError("Enter Valid Username");

                } else if (phoneField.equals("") || phoneField.length() < 10) {
                    phoneField.setError("Enter Valid Phone Number");
                } else if ((passwordField.equals("") || pass.length() < 8)) {
                    passwordField.setError("Enter Atlist 8 Character ");
                } else {

                    // Saved only after every check passes; the password is not saved.
                    AppUtils.putString("name",name);
                    AppUtils.putString("mobile",phone);
                    AppUtils.putString("email",email);


                    // Only the length of the referral entry is checked. For example, stored points
                    // "100" become "600". The stored points must be numeric, or parseInt throws.
                    if (referralField.getText().length() == 6) {
                        coins = Integer.parseInt(AppUtils.getPoints());
                        coins = coins + 500;
                        AppUtils.putString("point", "" + coins);
                        Toast.makeText(LoginHome.this, "You get 500 coins", Toast.LENGTH_SHORT).show();
                    }

                    // When interstitialLoading is false, the ad is shown and navigation waits for
                    // onComplete; when it is true, the screen moves on at once.
                    if (!AdManager.interstitialLoading) {
                        AdManager.showInterstitial(LoginHome.this, "true", new AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent i = new Intent(LoginHome.this, SplashActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });

                    } else {
                        Intent i = new Intent(LoginHome.this, SplashActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }


        });
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen.
        finish();
    }


}
