/*
 * Edits the stored profile. onCreate fills the name, mobile and email fields and the photo from
 * AppUtils. Tapping the photo opens the gallery picker, and onActivityResult shows the chosen
 * image. Save reads the bitmap the view currently shows, encodes it with encodeBitmap, and writes
 * it with the text fields through AppUtils before going back. Only the email is required: an empty
 * one shows an error on that field and nothing is saved.
 */
package daily.watch.video.status.OldDataPack;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class User_Detail extends SadiActivity {

    ImageView saveButton;
    CircleImageView profileImage;
    EditText nameInput, mobileInput, emailInput;
    String userName, userEmail, userMobile;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_mahiti);

        AdManager.initAds(this, "Fail");
        RelativeLayout adView = findViewById(R.id.ad_view);
        BannerAdHelper.loadBanner(this, adView);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.btnsave);
        profileImage = findViewById(R.id.profile_image);
        nameInput = findViewById(R.id.name);
        mobileInput = findViewById(R.id.mobnum);
        emailInput = findViewById(R.id.email);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only a stored photo replaces the layout's default image.
        if (AppUtils.getProfilePhoto() != null) {
            profileImage.setImageBitmap(AppUtils.getProfilePhoto());
        }
        nameInput.setText(AppUtils.getUserName());
        mobileInput.setText(AppUtils.getMobile());
        emailInput.setText(AppUtils.getEmail());


        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is handled in onActivityResult, which displays the picked image.
                startActivityForResult(choosePictureIntent, 1);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken from whatever the view currently shows, so an unchanged default image is
                // encoded and saved too. The cast assumes the view holds a BitmapDrawable.
                Bitmap chosenImage = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                userName = nameInput.getText().toString();
                userEmail = emailInput.getText().toString();
                userMobile = mobileInput.getText().toString();

                // Email is the only field checked. Name and mobile are saved as typed, even when
                // empty.
                if (!userEmail.equals("") && !userEmail.equals(null)) {
                    AppUtils.putString("photo", encodeBitmap(chosenImage));
                    AppUtils.putString("name", userName);
                    AppUtils.putString("mobile", userMobile);
                    AppUtils.putString("email", userEmail);
                    // Returns to the previous screen, where ProfileActivity's onResume reloads the
                    // saved values.
                    onBackPressed();
                } else {
                    emailInput.setError("Please Enter Email Id");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    profileImage.setImageURI(selectedImage);
                }

                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    profileImage.setImageURI(selectedImage);
                }
                break;
        }
    }
}
