/*
 * Offers six redemption cards, each pairing a rupee amount with a point cost. Tapping a card sets
 * requiredPoints, then calls showPaymentDialog, which compares that cost with the balance read
 * from AppUtils. With enough points a payment form opens. Submitting it with a contact number
 * shows a three-second progress dialog and then showSuccessDialog, which deducts the points and
 * confirms. Without enough points a "not enough coins" dialog closes the activity. onClick writes
 * requiredPoints, paymentAmount and dialog, and the dialog methods read them, so the cost must be
 * set before showPaymentDialog runs.
 */
package daily.watch.video.status.OldDataPack;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

public class PaisaUpado_Home extends SadiActivity implements View.OnClickListener {

    ImageView backButton;
    /**
     * Reused for whichever dialog is current; each show method replaces it, and the click
     * listeners dismiss whatever it references when they fire.
     */
    Dialog dialog;

    LinearLayout cardView, cardView1, cardView2, cardView3, cardView4, cardView5;

    ImageView userImage;
    EditText userNameField, emailField, amountField, contactNumberField;
    ImageView getPaymentButton;

    /**
     * paymentAmount is the amount shown in the form and success text, and requiredPoints is the
     * cost deducted on success. Both stay 0 until a card is tapped.
     */
    int paymentAmount = 0, requiredPoints = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before the content view is inflated, so the window starts
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_paisa);

        AdManager.initAds(this, "Fail");
        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        RelativeLayout nativeBannerContainer = findViewById(R.id.NativeBannerAdContainer);
        RelativeLayout nativeBannerContainer1 = findViewById(R.id.NativeBannerAdContainer1);

        // One banner and two native banners fill the three ad containers from the layout.
        BannerAdHelper.loadBanner(this, bannerContainer);
        BannerAdHelper.loadNativeBanner(this, nativeBannerContainer);
        BannerAdHelper.loadNativeBanner(this, nativeBannerContainer1);

        backButton = findViewById(R.id.back);

        cardView = findViewById(R.id.card_view);
        cardView1 = findViewById(R.id.card_view1);
        cardView2 = findViewById(R.id.card_view2);
        cardView3 = findViewById(R.id.card_view3);
        cardView4 = findViewById(R.id.card_view4);
        cardView5 = findViewById(R.id.card_view5);

        // All six cards and the back button share this activity's onClick, which dispatches on the
        // view id.
        cardView.setOnClickListener(this);
        cardView1.setOnClickListener(this);
        cardView2.setOnClickListener(this);
        cardView3.setOnClickListener(this);
        cardView4.setOnClickListener(this);
        cardView5.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores amount for showSuccessDialog to read later, then branches on the balance. For
     * example, a balance of 12000 opens the form for the 10000-point card but shows the failure
     * dialog for the 15000-point card. Integer.parseInt throws NumberFormatException if the stored
     * points are not a plain integer. isDollar only picks the currency sign, and every call in
     * onClick passes false.
     */
    private void showPaymentDialog(int amount, final Boolean isDollar) {
        paymentAmount = amount;
        // The payment form only opens when the balance covers the card's point cost
        if (Integer.parseInt(AppUtils.getPoints()) >= requiredPoints) {
            // The form keeps the default dialog size, unlike the result dialogs below, which are
            // stretched to fill the screen.
            dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.payment_dialog);
            dialog.show();

            userImage = (ImageView) dialog.findViewById(R.id.user_image);
            emailField = (EditText) dialog.findViewById(R.id.email_id);
            userNameField = (EditText) dialog.findViewById(R.id.user_name);
            amountField = (EditText) dialog.findViewById(R.id.amount);
            contactNumberField = (EditText) dialog.findViewById(R.id.contact_number);
            getPaymentButton = (ImageView) dialog.findViewById(R.id.get_payment);

            getPaymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the contact number is checked. A blank one keeps the form open with a
                    // toast, while any other value closes the form and starts the success path.
                    if (!contactNumberField.getText().toString().equals("") && !contactNumberField.getText().toString().equals(null)) {
                        dialog.dismiss();
                        final ProgressDialog progressDialog = new ProgressDialog(PaisaUpado_Home.this);
                        progressDialog.setMessage("Please Wait");
                        progressDialog.show();
                        // After a fixed 3000 ms delay on the main thread, the progress dialog
                        // closes and showSuccessDialog changes the balance; nothing is deducted at
                        // the moment of submission.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                showSuccessDialog(isDollar);
                            }
                        }, 3000);
                    } else {
                        Toast.makeText(PaisaUpado_Home.this, "Please enter the contact number", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The amount field is filled after the listener is attached, with the sign chosen by
            // isDollar; 700 with false becomes "700 ₹".
            if (isDollar) {
                amountField.setText(paymentAmount + " $");
            } else {
                amountField.setText(paymentAmount + " ₹");
            }
        } else {
            // The failure dialog uses the shared bjp_dialog layout stretched to full screen. Its
            // button dismisses it and finishes this activity, returning to the previous screen.
            dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.bjp_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.dialog_btn);
            ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialog_image);
            TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
            TextView rewardText = (TextView) dialog.findViewById(R.id.reward_text);

            dialogImage.setImageResource(R.drawable.paisa_fail);
            dialogTitle.setText("Sorry");
            rewardText.setText("You have not enough coins");

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            // Called after setCancelable(false), so a touch outside the dialog can still close it
            // without finishing the activity.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }

    /**
     * Reads the stored balance again and subtracts requiredPoints, writing the result under both
     * the point and tempPoint keys. For example, 52000 points on the 50000-point card leaves 2000.
     * Both values come from the fields set by the most recent card tap.
     */
    private void showSuccessDialog(Boolean isDollar) {
        int updatedPoints = Integer.parseInt(AppUtils.getPoints()) - requiredPoints;
        AppUtils.putString("point", String.valueOf(updatedPoints));
        AppUtils.putString("tempPoint", String.valueOf(updatedPoints));
        dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.dialog_btn);
        ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialog_image);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView rewardText = (TextView) dialog.findViewById(R.id.reward_text);

        // Fills the same bjp_dialog layout as the failure case with the success image and text.
        // Its button only dismisses, so the activity stays open.
        dialogImage.setImageResource(R.drawable.bhajp);
        dialogTitle.setText("Congretulations");
        if (isDollar) {
            // paymentAmount is the value stored by showPaymentDialog, so the text matches the
            // tapped card, e.g. "700₹" for the first card.
            rewardText.setText("You are going to receive " + paymentAmount + "$ in 2 business days");
        } else {
            rewardText.setText("You are going to receive " + paymentAmount + "₹ in 2 business days");
        }

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Each case sets the point cost before calling showPaymentDialog, which reads requiredPoints.
     * Reversing the two lines would check the balance against the previously tapped card's cost.
     * Costs run from 50000 points for 700 down to 10000 points for 100.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.card_view:
                requiredPoints = 50000;
                showPaymentDialog(700, false);
                break;
            case R.id.card_view1:
                requiredPoints = 35000;
                showPaymentDialog(400, false);
                break;
            case R.id.card_view2:
                requiredPoints = 25000;
                showPaymentDialog(300, false);
                break;
            case R.id.card_view3:
                requiredPoints = 20000;
                showPaymentDialog(250, false);
                break;
            case R.id.card_view4:
                requiredPoints = 15000;
                showPaymentDialog(150, false);
                break;
            case R.id.card_view5:
                requiredPoints = 10000;
                showPaymentDialog(100, false);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
