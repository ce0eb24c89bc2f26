package daily.watch.video.status.OldDataPack.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midas.earnmoney.watchvideo.vidcash.R;

/**
 * The custom interstitial: shows the custom ad that the remote config put into AdPrefs
 * ("custom_native"), an image when it is an address and a text otherwise. Loading fails when no
 * custom ad is set.
 */
public class AdDialog extends Dialog {

    public interface AdDialogLoadListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface AdDialogDismissListener {
        void onDismiss();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdDialogLoadListener loadListener;
    private AdDialogDismissListener dismissListener;
    private String customAd = "";

    public AdDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * With true the ad is loaded at once; the outcome reaches the load listener on the main
     * looper, so a listener set right after this call still hears it.
     */
    public void setAutoLoad(boolean autoLoad) {
        if (autoLoad) {
            loadAd();
        }
    }

    public void setLoadListener(AdDialogLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setDismissListener(AdDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void loadAd() {
        customAd = new AdPrefs(getContext()).getCustomNative();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener == null) {
                    return;
                }
                if (customAd.equals("")) {
                    loadListener.onAdFailed();
                } else {
                    loadListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_ad);

        ImageView adImage = findViewById(R.id.imgCustomAd);
        TextView adText = findViewById(R.id.tvCustomAd);
        Button closeButton = findViewById(R.id.btnCloseCustomAd);

        if (customAd.startsWith("http")) {
            adText.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(customAd).into(adImage);
        } else {
            adImage.setVisibility(View.GONE);
            adText.setVisibility(View.VISIBLE);
            adText.setText(customAd);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                } else {
                    dismiss();
                }
            }
        });
    }
}
