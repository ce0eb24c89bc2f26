package daily.watch.video.status.CommonClass;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.OldDataPack.DownloadService;

/**
 * The application: the context behind AppUtils' preferences, the once-per-process ad flags of the
 * video screens, and the reward sounds of the spin and scratch screens.
 */
public class AppController extends Application {
    private static AppController instance;

    /**
     * Set once the home, category and language interstitials have run, so each is shown once per
     * process.
     */
    public static boolean homeAdShown, categoryAdShown, languageAdShown;
    /**
     * Set once the full-screen video list has loaded.
     */
    public static boolean fullScreenLoaded;

    /**
     * Created on first use and kept, so a sound can be started again after it has played.
     */
    private MediaPlayer spinAdRewardPlayer, spinWinPlayer, scratchAdRewardPlayer, scratchWinPlayer;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.initPreferences("UserData");
        // The remote ad config is loaded by this service.
        startService(new Intent(this, DownloadService.class));
    }

    public static MediaPlayer getSpinAdRewardPlayer() {
        if (instance.spinAdRewardPlayer == null) {
            instance.spinAdRewardPlayer = MediaPlayer.create(instance, R.raw.reward);
        }
        return instance.spinAdRewardPlayer;
    }

    public static MediaPlayer getSpinWinPlayer() {
        if (instance.spinWinPlayer == null) {
            instance.spinWinPlayer = MediaPlayer.create(instance, R.raw.win);
        }
        return instance.spinWinPlayer;
    }

    public static MediaPlayer getScratchAdRewardPlayer() {
        if (instance.scratchAdRewardPlayer == null) {
            instance.scratchAdRewardPlayer = MediaPlayer.create(instance, R.raw.reward);
        }
        return instance.scratchAdRewardPlayer;
    }

    public static MediaPlayer getScratchWinPlayer() {
        if (instance.scratchWinPlayer == null) {
            instance.scratchWinPlayer = MediaPlayer.create(instance, R.raw.win);
        }
        return instance.scratchWinPlayer;
    }
}
