/*
 * Runs the app's first screen. On creation it reads every server address from native methods into
 * public static fields, builds the shared Retrofit service and starts asynchronous downloads that
 * fill public static lists of videos and statuses for other screens. loadFullScreenVideos,
 * loadVideoList and loadStatusList send the same kind of request and parse the same answer: a JSON
 * object whose data array holds items with videourl and thumburl fields. The start button stays
 * hidden until the requested permissions are granted; it and the other buttons check connectivity
 * on every tap. Back opens an exit dialog with ads instead of closing the screen.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.facebook.ads.NativeAdLayout;
import com.midas.earnmoney.watchvideo.vidcash.R;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import daily.watch.video.status.CommonClass.ApiManager;
import daily.watch.video.status.CommonClass.ApiService;
import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.model.StatusModel;
import daily.watch.video.status.model.VideoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance data for other screens: everything it downloads or reads goes into static
 * fields, so the values outlive this screen and are replaced each time onCreate runs again.
 */
public class SplashActivity extends AppCompatActivity {
    //networking
    public static String baseUrl, recentPaymentApi, fullScreenVideoApi, loginApi, loginApiParam1,
            loginApiParam2, verifyApi, verifyApiParam1, verifyApiParam2, pointApi, pointApiParam1,
            pointApiParam2, pointApiParam3, paytmCoinApi;
    /**
     * Built once per onCreate from ApiManager's client; every request in this class goes through
     * this one service.
     */
    public static ApiService apiService;

    /**
     * Category and language endpoints passed as the url argument of loadVideoList and
     * loadStatusList.
     */
    public static String webStrkBaseUrl, webStrkCategoryUrl, webStrkLanguageUrl;

    public static String funnyBaseUrl, funnyUrl;
    /**
     * Of this first group, only trendingVideos, sadVideos and funnyVideoList are written by this
     * class, each through loadVideoList; the others are not assigned here.
     */
    public static ArrayList<VideoItem> recentVideos = new ArrayList<>();
    public static ArrayList<VideoItem> popularVideos = new ArrayList<>();
    public static ArrayList<VideoItem> trendingVideos = new ArrayList<>();
    public static ArrayList<VideoItem> topVideos = new ArrayList<>();
    public static ArrayList<VideoItem> featuredVideos = new ArrayList<>();
    public static ArrayList<VideoItem> latestVideos = new ArrayList<>();
    public static ArrayList<VideoItem> funnyVideoList = new ArrayList<>();
    public static ArrayList<VideoItem> musicVideos = new ArrayList<>();
    public static ArrayList<VideoItem> loveVideos = new ArrayList<>();
    public static ArrayList<VideoItem> festivalVideos = new ArrayList<>();
    public static ArrayList<VideoItem> sadVideos = new ArrayList<>();
    public static ArrayList<VideoItem> motivationalVideos = new ArrayList<>();
    public static ArrayList<StatusModel> whatsappStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> motivationStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> loveStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> sadStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> funnyStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> festivalStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> birthdayStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> friendshipStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> attitudeStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> religiousStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> dpStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> quoteStatuses = new ArrayList<>();
    public static ArrayList<StatusModel> songStatuses = new ArrayList<>();
    /**
     * Filled only by loadFullScreenVideos(), whose every answer replaces the list, so a second load
     * (the screen created again) adds no entry twice.
     */
    public static ArrayList<VideoItem> fullScreenVideos = new ArrayList<>();
    // Category and language lists that WatchVideoActivity shows, filled at start by loadVideoList
    // and loadStatusList.
    public static ArrayList<VideoItem> romanticList = new ArrayList<>();
    public static ArrayList<VideoItem> cuteList = new ArrayList<>();
    public static ArrayList<VideoItem> emotionalList = new ArrayList<>();
    public static ArrayList<VideoItem> hindiStatusList = new ArrayList<>();
    public static ArrayList<VideoItem> heartBrokenList = new ArrayList<>();
    public static ArrayList<VideoItem> gujaratiStatusList = new ArrayList<>();
    public static ArrayList<VideoItem> weddingList = new ArrayList<>();
    public static ArrayList<StatusModel> gujaratiList = new ArrayList<>();
    public static ArrayList<StatusModel> hindiList = new ArrayList<>();
    public static ArrayList<StatusModel> englishList = new ArrayList<>();
    public static ArrayList<StatusModel> punjabiList = new ArrayList<>();
    public static ArrayList<StatusModel> marathiList = new ArrayList<>();
    public static ArrayList<StatusModel> tamilList = new ArrayList<>();
    public static ArrayList<StatusModel> teluguList = new ArrayList<>();
    public static ArrayList<StatusModel> bengaliList = new ArrayList<>();
    public static ArrayList<StatusModel> kanadaList = new ArrayList<>();
    public static ArrayList<StatusModel> kashmiriList = new ArrayList<>();
    public static ArrayList<StatusModel> malayalamList = new ArrayList<>();
    public static ArrayList<StatusModel> sindhiList = new ArrayList<>();
    /**
     * Hidden in onCreate and shown only from the permission callback, so the main path onward
     * depends on the grant.
     */
    private ImageView getStartButton;
    /**
     * Set at the start of onCreate; showNoInternetDialog builds its dialog on it, so that dialog
     * cannot be shown before onCreate runs.
     */
    private Activity activity;

    static {
        // Runs when the class is first initialized, before any instance exists, so every native
        // method below is bound by the time onCreate calls it; without it those calls would throw
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = SplashActivity.this;
        // Ads are started before any request or view setup, so the ad calls later in onCreate come
        // after this initialization.
        AdManager.initAds(this, "Fail");

        // Each of the 19 native getters is called exactly once here, and the results replace
        // whatever a previous onCreate stored.
        baseUrl = BaseUrlFromJNI();
        apiService = ApiManager.getClient().create(ApiService.class);
        loginApi = LoginAPIFromJNI();
        loginApiParam1 = LoginAPIParam1FromJNI();
        loginApiParam2 = LoginAPIParam2FromJNI();
        verifyApi = VerifyAPIFromJNI();
        verifyApiParam1 = VerifyAPIParam1FromJNI();
        verifyApiParam2 = VerifyAPIParam2FromJNI();
        pointApi = PointAPIFromJNI();
        pointApiParam1 = PointAPIParam1FromJNI();
        pointApiParam2 = PointAPIParam2FromJNI();
        pointApiParam3 = PointAPIParam3FromJNI();
        recentPaymentApi = RecentPaymentAPIFromJNI();
        paytmCoinApi = PaytmCoinAPIFromJNI();
        webStrkBaseUrl = baseurlwebsrkFromJNI();
        webStrkCategoryUrl = urlwebsrkcategoryFromJNI();
        webStrkLanguageUrl = urlwebsrklanguageFromJNI();
        funnyBaseUrl = baseurlfunnyFromJNI();
        funnyUrl = urlfunnyFromJNI();
        fullScreenVideoApi = FullScreenVideoApiFromJNI();

        // A builder with no detect calls yields an empty VM policy, so after this line no
        // StrictMode VM checks are active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Every load is enqueued and returns at once; the answers arrive in any order, and each
        // one writes only the list it was given, so the order of these calls does not matter.
        loadFullScreenVideos();
        // The key is sent as given, e.g. "Sad_Full_Screen" fills sadVideos; lists that already
        // held items keep them until a full answer arrives.
        loadVideoList(webStrkCategoryUrl, "Trending_Video_Status", trendingVideos);
        loadVideoList(webStrkCategoryUrl, "Romantic_Video_Status", romanticList);
        loadVideoList(webStrkCategoryUrl, "Cute_Video_Status", cuteList);
        loadVideoList(webStrkCategoryUrl, "Emotional_Video_Status", emotionalList);
        loadVideoList(webStrkCategoryUrl, "Sad_Full_Screen", sadVideos);
        loadVideoList(webStrkCategoryUrl, "Hindi_Video_Status", hindiStatusList);
        loadVideoList(webStrkCategoryUrl, "Heart_Broken_Status", heartBrokenList);
        loadVideoList(webStrkCategoryUrl, "Funny_Video_Status", funnyVideoList);
        loadVideoList(webStrkCategoryUrl, "Gujarati_Video_Status", gujaratiStatusList);
        loadVideoList(webStrkCategoryUrl, "Wedding_Video_Status", weddingList);
        // Language keys are plain names such as "Hindi", unlike the underscored category keys
        // above.
        loadStatusList(webStrkLanguageUrl, "Gujarati", gujaratiList);
        loadStatusList(webStrkLanguageUrl, "Hindi", hindiList);
        loadStatusList(webStrkLanguageUrl, "English", englishList);
        loadStatusList(webStrkLanguageUrl, "Punjabi", punjabiList);
        loadStatusList(webStrkLanguageUrl, "Marathi", marathiList);
        loadStatusList(webStrkLanguageUrl, "Tamil", tamilList);
        loadStatusList(webStrkLanguageUrl, "Telugu", teluguList);
        loadStatusList(webStrkLanguageUrl, "Bengali", bengaliList);
        loadStatusList(webStrkLanguageUrl, "Kanada", kanadaList);
        loadStatusList(webStrkLanguageUrl, "Kashmiri", kashmiriList);
        loadStatusList(webStrkLanguageUrl, "Malayalam", malayalamList);
        loadStatusList(webStrkLanguageUrl, "Sindhi", sindhiList);

        getStartButton = findViewById(R.id.btnGetStart);
        // Starts GONE so it cannot be tapped before the permission check grants access; the
        // animation is started on the hidden view.
        getStartButton.setVisibility(View.GONE);
        AppUtils.startButtonAnimation(getStartButton);


        BannerAdHelper.preloadNativeAd(this);

        ImageView bannerImage = findViewById(R.id.imgAds);
        FrameLayout nativeContainer = findViewById(R.id.NativeAdsContainer);
        // Native and banner slots are filled here, and a separate banner is loaded into its own
        // container just below.
        BannerAdHelper.showNativeAndBanner(this, nativeContainer, bannerImage);

        RelativeLayout bannerContainer = findViewById(R.id.BannerAdsContainer);
        BannerAdHelper.loadBanner(this, bannerContainer);

        // store a random referral code when none is saved yet
        if (AppUtils.getReferralCode().equals("")) {
            // Six characters from the 36 uppercase letters and digits, for example "A7K2Q9"; it is
            // stored under "refCode" only when getReferralCode returns an empty string.
            AppUtils.putString("refCode", generateRandomString(6));
        }

        getStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.animateClick(getStartButton);
                // Connectivity is checked on each tap rather than once at start, so a connection
                // lost after launch still shows the dialog.
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    showNoInternetDialog();
                } else {
                    AdManager.openActivityWithAd(activity, DashboardNewActivity.class, "false");
                }
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the other buttons, this animates getStartButton before the connectivity
                // check.
                AppUtils.animateClick(getStartButton);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    showNoInternetDialog();
                } else {
                    AdManager.openActivityWithAd(activity, DownloadedVideoActivity.class, "false");
                }
            }
        });

        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.animateClick(getStartButton);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    showNoInternetDialog();
                } else {
                    // Any exception from building or starting the chooser is only printed, so the
                    // tap then has no visible effect.
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        String appLink = "https://play.google.com/store/apps/details?id=com.example.app";

                        sendIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                        sendIntent.setType("text/plain");
                        // The chooser lets the user pick any app that accepts text/plain; its
                        // title comes from the share_using string resource.
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        findViewById(R.id.imgMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.animateClick(getStartButton);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    showNoInternetDialog();
                } else {
                    // Opening other apps needs the same connection check as the other buttons.
                    AdConfig.openMoreApps(SplashActivity.this);
                }
            }
        });

        // the start button is shown once the permissions are granted
        Permissions.check(SplashActivity.this, new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA}, "storage permissions are required because...", new Permissions.Options()
                .setSettingsDialogTitle("Warning!")
                .setRationaleDialogTitle("Info"), new PermissionHandler() {
            // Only onGranted is overridden, so if any of the three permissions is refused the
            // start button keeps the GONE state set in onCreate.
            @Override
            public void onGranted() {
                getStartButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds an uppercase-letter-and-digit string of exactly length characters. Zero returns
     * "". A negative value would not reach 0 until the int wraps around, so callers pass a
     * positive length.
     */
    private String generateRandomString(int length) {
        // 36 symbols: 26 letters followed by 10 digits.
        String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder randomString = new StringBuilder();
        while (length != 0) {
            // Math.random() lies in [0, 1), so the product lies in [0, 36) and the cast truncates
            // it to an index from 0 to 35; e.g. 0.5 gives 18, which is 'S'.
            randomString.append(base.charAt((int) (Math.random() * base.length())));
            length--;
        }
        return randomString.toString();
    }

    public void loadFullScreenVideos() {
        // When AppUtils.isNetworkAvailable(...) returns false, no request is made and the
        // no-internet dialog is shown instead.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // Unlike loadVideoList, the address comes from fullScreenVideoApi and the category key
            // is fixed.
            Call<ResponseBody> loadFullScreenVideo = SplashActivity.apiService.getVideoList(SplashActivity.fullScreenVideoApi, "Full_Screen_Video_Status", "string");
            loadFullScreenVideo.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A server error has no body: the list stays as it was.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try {
                        // The body can be read only once; the whole answer is read here as one
                        // string and then parsed.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        System.out.println("fullScreen...." + jsonObject);
                        JSONArray array = jsonObject.getJSONArray("data");
                        // The clear runs only after the data array is found, so an answer without
                        // that array keeps the previous list.
                        fullScreenVideos.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // getInt and getString throw on a missing field; then the loop stops,
                            // the items added so far stay and the flag below is not set.
                            int id = object.getInt("id");
                            String videoUrl = object.getString("videourl");
                            String thumbnail = object.getString("thumburl");
                            String size = object.getString("videosize");
                            VideoItem videoItem = new VideoItem();
                            videoItem.setId(id);
                            videoItem.setVideoUrl(videoUrl);
                            videoItem.setThumbUrl(thumbnail);
                            videoItem.setSize(size);
                            fullScreenVideos.add(videoItem);
                        }
                        // Set only after every item has been added without an exception; a later
                        // failed or empty-bodied answer does not reset it.
                        AppController.fullScreenLoaded = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Loads one category list with the same request and answer as loadFullScreenVideos, key being
     * the category's title with underscores for spaces. The whole answer is parsed before it
     * replaces target's contents, so a malformed answer, a server error (no body) or a failed
     * request leaves target as it was.
     */
    public void loadVideoList(String url, String key, final ArrayList<VideoItem> target) {
        // There is no connectivity check here, so without a network the request simply fails and
        // onFailure ignores it.
        apiService.getVideoList(url, key, "string").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx answer body() is null, and the resulting exception is caught
                    // below like a parse error.
                    JSONArray array = new JSONObject(response.body().string()).getJSONArray("data");
                    ArrayList<VideoItem> items = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        VideoItem videoItem = new VideoItem();
                        videoItem.setId(object.getInt("id"));
                        videoItem.setVideoUrl(object.getString("videourl"));
                        videoItem.setThumbUrl(object.getString("thumburl"));
                        videoItem.setSize(object.getString("videosize"));
                        items.add(videoItem);
                    }
                    // Cleared and refilled in place because target is the static list other code
                    // holds; assigning a new list to the parameter would leave the static field
                    // unchanged.
                    target.clear();
                    target.addAll(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * The same for one language list, key being the language name; each item keeps the video and
     * thumbnail addresses.
     */
    public void loadStatusList(String url, String key, final ArrayList<StatusModel> target) {
        // Uses the same service method and third argument as the video lists; only the url, key
        // and item type differ.
        apiService.getVideoList(url, key, "string").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONArray array = new JSONObject(response.body().string()).getJSONArray("data");
                    ArrayList<StatusModel> items = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // No id or size is set on these items, so those fields keep whatever
                        // StatusModel gives them by default.
                        StatusModel statusModel = new StatusModel();
                        statusModel.setVideoUrl(object.getString("videourl"));
                        statusModel.setThumbUrl(object.getString("thumburl"));
                        items.add(statusModel);
                    }
                    // Replaced in place for the same reason as in loadVideoList, and only after
                    // every item parsed.
                    target.clear();
                    target.addAll(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public void showNoInternetDialog() {
        // Built on the activity field, so the dialog belongs to this screen and needs onCreate to
        // have run first.
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so back and outside touches do not close it; only the OK button does.
        dialog.setCancelable(false);
        dialog.show();

        Button btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvMessage = dialog.findViewById(R.id.tvDescription);
        // The message is set in code, replacing whatever text the layout gives tvDescription.
        tvMessage.setText("No internet connection available.");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * super.onBackPressed() is not called, so back never closes this screen directly; it always
     * goes through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {

        final Dialog dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bahar_app_dialog);
        // Cancelable, so back or an outside touch also closes the dialog, but without the preload
        // that the cancel button runs.
        dialog.setCancelable(true);
        FrameLayout nativeContainer = dialog.findViewById(R.id.NativeContainar);
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.native_ad_container);
        ImageView bannerImage = dialog.findViewById(R.id.banner_layout);
        // This overload also receives the NativeAdLayout from the dialog's own layout, unlike the
        // three-view call in onCreate.
        BannerAdHelper.showNativeAndBanner(this, nativeContainer, nativeAdLayout, bannerImage);
        dialog.findViewById(R.id.btnexitapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes this activity and every activity below it in the task that shares its
                // affinity, which closes the app's screens.
                finishAffinity();
            }
        });
        dialog.findViewById(R.id.btncancelexit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Repeats the same BannerAdHelper.preloadNativeAd(this) call made in onCreate once
                // the dialog is closed.
                BannerAdHelper.preloadNativeAd(SplashActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Each native getter returns one address or parameter string from native-lib; none takes
     * arguments, and onCreate stores every result in the static field of the matching name.
     */
    public native String BaseUrlFromJNI();

    public native String LoginAPIFromJNI();

    public native String LoginAPIParam1FromJNI();

    public native String LoginAPIParam2FromJNI();

    public native String VerifyAPIFromJNI();

    public native String VerifyAPIParam1FromJNI();

    public native String VerifyAPIParam2FromJNI();

    public native String PointAPIFromJNI();

    public native String PointAPIParam1FromJNI();

    public native String PointAPIParam2FromJNI();

    public native String PointAPIParam3FromJNI();

    public native String PaytmCoinAPIFromJNI();

    public native String RecentPaymentAPIFromJNI();

    public native String baseurlwebsrkFromJNI();

    public native String urlwebsrkcategoryFromJNI();

    public native String urlwebsrklanguageFromJNI();

    public native String baseurlfunnyFromJNI();

    public native String urlfunnyFromJNI();

    /**
     * Supplies the url that loadFullScreenVideos passes to getVideoList.
     */
    public native String FullScreenVideoApiFromJNI();

}
