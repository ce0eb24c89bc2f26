package daily.watch.video.status.CommonClass;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;

/**
 * The once-per-process interstitials of the video screens: an ad-loading dialog, then an
 * interstitial through AdManager, then the caller's callback. Each show method marks its ad as
 * shown in AppController.
 */
public class InterstitialLoader {
    /**
     * How long the loading dialog stays before the interstitial is shown.
     */
    private static final long LOADING_DELAY_MS = 2000;

    public interface DialogCallback {
        void onDialogFinished();
    }

    private final Activity activity;
    private final DialogCallback callback;

    public InterstitialLoader(Activity activity, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showForHome() {
        show(new Runnable() {
            @Override
            public void run() {
                AppController.homeAdShown = true;
            }
        });
    }

    public void showForCategory() {
        show(new Runnable() {
            @Override
            public void run() {
                AppController.categoryAdShown = true;
            }
        });
    }

    public void showForLanguage() {
        show(new Runnable() {
            @Override
            public void run() {
                AppController.languageAdShown = true;
            }
        });
    }

    /**
     * Shows the loading dialog; after LOADING_DELAY_MS it closes, the ad is marked as shown, and
     * the interstitial runs. The dialog is not cancelable, so the screen stays until then.
     */
    private void show(final Runnable markShown) {
        final Dialog loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.layout_dialog_ad_load);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Glide.with(activity).load(R.drawable.ic_loading_gif_transparant).apply(new RequestOptions().centerCrop()).into((ImageView) loadingDialog.findViewById(R.id.imgLoading));
        loadingDialog.show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                markShown.run();
                showInterstitial();
            }
        }, LOADING_DELAY_MS);
    }

    /**
     * AdManager.showInterstitial does nothing, not even the callback, while no interstitial
     * request is pending; and while one is still loading the screens go on without an ad. In both
     * cases the callback runs at once.
     */
    private void showInterstitial() {
        if (AdManager.fbInterstitialRequested && !AdManager.interstitialLoading) {
            AdManager.showInterstitial(activity, "false", new AdCallback() {
                @Override
                public void onComplete() {
                    callback.onDialogFinished();
                }
            });
        } else {
            callback.onDialogFinished();
        }
    }
}
