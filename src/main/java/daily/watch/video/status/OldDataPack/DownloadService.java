/*
 * Fetches one ad-configuration record from the Firebase Realtime Database node allkeys/0 when the
 * service is created. It copies each field that differs into the static AdConfig values or into
 * AdPrefs storage, then starts the ad SDKs, the Facebook SDK and AdManager with those values and
 * stops itself. onCreate only starts the read; the listener's callbacks run later on the main
 * thread, and the service stays alive until onDataChange or onCancelled calls stopSelf. The
 * AdConfig fields are static and shared with the rest of the app, so code that reads them before
 * the record arrives sees whatever values they held before.
 */
package daily.watch.video.status.OldDataPack;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.AdPrefs;
import daily.watch.video.status.OldDataPack.beans.AllKeyValues;

import java.util.ArrayList;

public class DownloadService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        // Starts the asynchronous read; onCreate returns before any configuration has arrived.
        loadAdConfig(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // Returning null means no client can bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        stopSelf();
    }

    /**
     * loading the initial ad configurations from the firebase here....
     */
    public void loadAdConfig(final Context context) {
        // This try covers only building the listener and registering it; failures inside the
        // callbacks are caught by their own try blocks.
        try {
            // Built from the given context and captured by the listener, so counters and custom
            // native settings can be saved when the data arrives.
            final AdPrefs adPreferences = new AdPrefs(context);
            // A single-value listener delivers the node's current value once and then detaches, so
            // later server-side edits are not seen by this run of the service.
            FirebaseDatabase.getInstance().getReference().child("allkeys").child("0").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Runs when the read is rejected or fails; the service shows a toast and stops
                    // without touching AdConfig, so the earlier values stay in use.
                    Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                    Log.e("Error", "Error");
                    stopSelf();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // When the node does not exist, no value is applied and no SDK is started
                        // here; control falls through to the final stopSelf.
                        if (dataSnapshot.exists()) {
                            java.util.List<AllKeyValues> allKeyValuesList = new ArrayList<>();
                            // getValue maps the snapshot's children onto AllKeyValues by field
                            // name; the one-element list is only read at index 0 afterwards.
                            allKeyValuesList.add(dataSnapshot.getValue(AllKeyValues.class));
                            try {
                                // Each check calls equals on the fetched value, so if a getter
                                // returns null a NullPointerException is thrown and caught below.
                                // Fields assigned before that point keep their new values, and the
                                // SDK setup further down is skipped.
                                if (!allKeyValuesList.get(0).getAm_intertitial().equals(AdConfig.interstitialId)) {
                                    AdConfig.interstitialId = allKeyValuesList.get(0).getAm_intertitial();
                                }
                                if (!allKeyValuesList.get(0).getAdmob_rewardedvideo().equals(AdConfig.rewardedVideoId)) {
                                    AdConfig.rewardedVideoId = allKeyValuesList.get(0).getAdmob_rewardedvideo();
                                }
                                if (!allKeyValuesList.get(0).getAm_banner_on_home().equals(AdConfig.bannerOnHomeId)) {
                                    AdConfig.bannerOnHomeId = allKeyValuesList.get(0).getAm_banner_on_home();
                                }
                                if (!allKeyValuesList.get(0).getAm_medium_rectangle().equals(AdConfig.mediumRectangleId)) {
                                    AdConfig.mediumRectangleId = allKeyValuesList.get(0).getAm_medium_rectangle();
                                }
                                if (!allKeyValuesList.get(0).getAdmob_appid().equals(AdConfig.admobAppId)) {
                                    AdConfig.admobAppId = allKeyValuesList.get(0).getAdmob_appid();
                                }
                                if (!allKeyValuesList.get(0).getStartapp().equals(AdConfig.startAppId)) {
                                    AdConfig.startAppId = allKeyValuesList.get(0).getStartapp();
                                }
                                if (!allKeyValuesList.get(0).getBg_appid().equals(AdConfig.fbAppId)) {
                                    AdConfig.fbAppId = allKeyValuesList.get(0).getBg_appid();
                                }
                                if (!allKeyValuesList.get(0).getBg_banner_on_home().equals(AdConfig.fbBannerOnHomeId)) {
                                    AdConfig.fbBannerOnHomeId = allKeyValuesList.get(0).getBg_banner_on_home();
                                }
                                if (!allKeyValuesList.get(0).getBg_intertitial_key().equals(AdConfig.fbInterstitialKey)) {
                                    AdConfig.fbInterstitialKey = allKeyValuesList.get(0).getBg_intertitial_key();
                                }
                                if (!allKeyValuesList.get(0).getBg_native_banner().equals(AdConfig.fbNativeBannerKey)) {
                                    AdConfig.fbNativeBannerKey = allKeyValuesList.get(0).getBg_native_banner();
                                }
                                if (!allKeyValuesList.get(0).getBg_native_key().equals(AdConfig.fbNativeKey)) {
                                    AdConfig.fbNativeKey = allKeyValuesList.get(0).getBg_native_key();
                                }
                                // testFlag is an int, so it is compared as text: a stored 0
                                // becomes "0", and a fetched "1" differs and is parsed back to 1.
                                // A non-numeric value throws NumberFormatException and ends the
                                // block in the same way as a null.
                                if (!allKeyValuesList.get(0).getTest_flag().equals("" + AdConfig.testFlag)) {
                                    AdConfig.testFlag = Integer.parseInt(allKeyValuesList.get(0).getTest_flag());
                                }
                                // These values persist in AdPrefs rather than in the static
                                // AdConfig; each is written only when it differs from the stored
                                // value.
                                if (!allKeyValuesList.get(0).getTest_full_ads_counter().equals(adPreferences.getTestFullAdsCounter())) {
                                    adPreferences.setTestFullAdsCounter((allKeyValuesList.get(0).getTest_full_ads_counter()));
                                }
                                if (!allKeyValuesList.get(0).getFull_ads_counter().equals(adPreferences.getFullAdsCounter())) {
                                    adPreferences.setFullAdsCounter((allKeyValuesList.get(0).getFull_ads_counter()));
                                }
                                // Objects.equals accepts null on either side, so these two custom
                                // native fields may be absent from the record without aborting the
                                // update.
                                if (!java.util.Objects.equals(allKeyValuesList.get(0).getCustom_native(), adPreferences.getCustomNative())) {
                                    adPreferences.setCustomNative((allKeyValuesList.get(0).getCustom_native()));
                                }
                                if (!java.util.Objects.equals(allKeyValuesList.get(0).getCustom_native_banner(), adPreferences.getCustomNativeBanner())) {
                                    adPreferences.setCustomNativeBanner((allKeyValuesList.get(0).getCustom_native_banner()));
                                }
                                if (!allKeyValuesList.get(0).getBanner_ads_size().equals(adPreferences.getBannerAdsSize())) {
                                    adPreferences.setBannerAdsSize((allKeyValuesList.get(0).getBanner_ads_size()));
                                }
                                if (!allKeyValuesList.get(0).getCustom_native_xml().equals(adPreferences.getCustomNativeXml())) {
                                    adPreferences.setCustomNativeXml((allKeyValuesList.get(0).getCustom_native_xml()));
                                }
                                // SDK setup comes only after every field has been copied, so each
                                // SDK starts with the fetched IDs rather than the earlier ones.
                                // The Facebook application id is set before sdkInitialize so that
                                // initialisation uses it.
                                MobileAds.initialize(context, AdConfig.admobAppId);
                                AdManager.initStartAppSdk(context, AdConfig.startAppId);
                                FacebookSdk.setApplicationId(AdConfig.fbAppId);
                                FacebookSdk.sdkInitialize(context);
                                AppEventsLogger.activateApp(context);
                                AdSettings.addTestDevice(AdConfig.testDeviceId);
                                // Loads ads with the configuration just applied; this runs inside
                                // the same try, so any exception from the SDK calls above skips
                                // it.
                                AdManager.initAds(context, "Fail");
                                Log.e("Data", AdConfig.interstitialId);
                                stopSelf();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Whatever the record held, the service has nothing more to do.
                    stopSelf();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
