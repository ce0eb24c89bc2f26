/*
 * Shows a grid of short videos in shuffled order and lets the user switch the grid to another
 * category or open a per-language list in LanguageVideoActivity. onCreate binds the views, sizes
 * the language and category tiles to the screen width, and then fills the grid from
 * SplashActivity.fullScreenVideos, either at once or after an InterstitialLoader dialog finishes,
 * depending on shared AppController flags. Each call to setupVideoGrid builds a fresh layout
 * manager, scroll listeners, retry handler and adapter. showVideos refills the one videoList in
 * place, or shows the no-internet view when the network is down. Category taps change title and
 * rebuild the grid here, while language taps start LanguageVideoActivity with a list and a
 * language name. Leaving, by the back key or the toolbar arrow, goes through
 * AdManager.finishWithAd.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppController;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.CommonClass.EndlessScrollListener;
import daily.watch.video.status.CommonClass.InterstitialLoader;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.AdPreloader;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.adapters.VideoListAdapter;
import daily.watch.video.status.model.VideoItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * One onClick handles all twelve language images and all ten category rows. The toolbar arrow, the
 * download icon, the go-to-top control and the retry text each have their own anonymous listener
 * instead.
 */
public class WatchVideoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced by a new adapter on every setupVideoGrid call, built with the title current at that
     * moment. showVideos either sets it on the RecyclerView or only notifies it of changes.
     */
    VideoListAdapter videoAdapter;
    /**
     * topButtonLayout is the go-to-top control. mainLayout and noInternetLayout are switched as a
     * pair, one VISIBLE and the other GONE, by showVideos and by the retry handler.
     */
    LinearLayout topButtonLayout, mainLayout, noInternetLayout;
    TextView noInternetText, retryText;
    RecyclerView recyclerView;
    FirebaseAnalytics analytics;
    private Activity activity;
    private TextView pointsText;
    private LinearLayout languageLayout, categoryLayout;
    private LinearLayout trendingLayout, romanticLayout, cuteLayout, emotionalLayout, sadLayout;
    private LinearLayout funnyLayout, weddingLayout, hindiLayout, heartBrokenLayout, gujaratiLayout;
    private ImageView gujaratiImage, hindiImage, englishImage, punjabiImage, marathiImage;
    private ImageView bengaliImage, kanadaImage, kashmiriImage, malayalamImage, sindhiImage;
    private ImageView tamilImage, teluguImage;
    /**
     * Shared by every language branch. Each tap or ad callback assigns a new Intent here just
     * before starting it, so only the last one built is held.
     */
    private Intent languageIntent;
    /**
     * The single list behind every adapter this screen builds. showVideos clears and refills it in
     * place and never assigns a new list, so every VideoListAdapter is handed this same object.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Passed to each new adapter. It starts as the full-screen heading, and each category tap
     * overwrites it before the grid is rebuilt.
     */
    String title = "Full Screen Video Status";

    /**
     * Binds views in a fixed order: the toolbar and the tiles first, then adjustItemWidths and the
     * click listeners, and last the views that setupVideoGrid uses. Only after all of that does
     * the grid get filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        // Kept as a field so the anonymous listeners and the ad callbacks below can pass this
        // activity as their context.
        activity = WatchVideoActivity.this;
        analytics = FirebaseAnalytics.getInstance(this);

        // Ads are set up and preloaded before the banner load and before the interstitial paths
        // further down run.
        AdManager.initAds(this, "Fail");
        AdPreloader.preloadAds(getApplicationContext(), null);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Cannot be null here, because setSupportActionBar has just been given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // Sends the toolbar arrow through onBackPressed, so it takes the same ad-and-finish path
        // as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner container is cast to RelativeLayout. The layout must declare it as one, or
        // this cast throws ClassCastException.
        BannerAdHelper.loadBanner(this, (RelativeLayout) findViewById(R.id.BannerAdsContainer));

        TextView titleView = toolbar.findViewById(R.id.tvTitle);
        ImageView downloadedImage = toolbar.findViewById(R.id.imgDownloaded);
        // Kept as a field because onPostResume rewrites this text each time the screen comes back
        // to the front.
        pointsText = toolbar.findViewById(R.id.tvPointToolbar);

        downloadedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.animateClick(downloadedImage);

                // Opens the downloaded-videos screen through AdManager instead of a direct
                // startActivity, with the flag passed as given.
                AdManager.openActivityWithAd(activity, DownloadedVideoActivity.class, "false");
            }
        });

        titleView.setText(getString(R.string.videoStatus));
        pointsText.setText(AppUtils.getPoints());
        languageLayout = findViewById(R.id.llLanguage);
        categoryLayout = findViewById(R.id.llCategory);
        gujaratiImage = findViewById(R.id.imgGujarati);
        hindiImage = findViewById(R.id.imgHindi);
        englishImage = findViewById(R.id.imgEnglish);
        punjabiImage = findViewById(R.id.imgPunjabi);
        marathiImage = findViewById(R.id.imgMarathi);

        tamilImage = findViewById(R.id.imgTamil);
        teluguImage = findViewById(R.id.imgTelugu);

        bengaliImage = findViewById(R.id.imgBengali);
        kanadaImage = findViewById(R.id.imgKanada);
        kashmiriImage = findViewById(R.id.imgKashmiri);
        malayalamImage = findViewById(R.id.imgMalayala);
        sindhiImage = findViewById(R.id.imgSindhi);
        trendingLayout = findViewById(R.id.llTrending);
        romanticLayout = findViewById(R.id.llRomantic);
        cuteLayout = findViewById(R.id.llCute);
        emotionalLayout = findViewById(R.id.llEmotional);
        sadLayout = findViewById(R.id.llSad);
        hindiLayout = findViewById(R.id.llHindi);
        heartBrokenLayout = findViewById(R.id.llHeartBroken);
        funnyLayout = findViewById(R.id.llFunny);
        gujaratiLayout = findViewById(R.id.llGujarati);
        weddingLayout = findViewById(R.id.llWedding);
        // Must run after languageLayout and categoryLayout are found, since it walks their
        // children. It runs before the first layout pass, so the widths it writes are the ones the
        // screen is first measured with.
        adjustItemWidths();

        // All twelve language images, and below them all ten category rows, share this activity as
        // their listener. onClick tells them apart by view id.
        gujaratiImage.setOnClickListener(this);
        hindiImage.setOnClickListener(this);
        englishImage.setOnClickListener(this);
        punjabiImage.setOnClickListener(this);
        marathiImage.setOnClickListener(this);
        tamilImage.setOnClickListener(this);
        teluguImage.setOnClickListener(this);
        bengaliImage.setOnClickListener(this);
        kanadaImage.setOnClickListener(this);
        kashmiriImage.setOnClickListener(this);
        malayalamImage.setOnClickListener(this);
        sindhiImage.setOnClickListener(this);

        trendingLayout.setOnClickListener(this);
        romanticLayout.setOnClickListener(this);
        cuteLayout.setOnClickListener(this);
        emotionalLayout.setOnClickListener(this);
        sadLayout.setOnClickListener(this);
        hindiLayout.setOnClickListener(this);
        heartBrokenLayout.setOnClickListener(this);
        funnyLayout.setOnClickListener(this);
        gujaratiLayout.setOnClickListener(this);
        weddingLayout.setOnClickListener(this);

        // These views must be bound before setupVideoGrid runs, because it uses each of them.
        recyclerView = findViewById(R.id.recyclarView);
        mainLayout = findViewById(R.id.ll_mainlinear);
        noInternetLayout = findViewById(R.id.ll_nointernet);
        retryText = findViewById(R.id.retry);
        noInternetText = findViewById(R.id.nointernettext);
        topButtonLayout = findViewById(R.id.ll_gototop);


        // There are three paths. If the home ad flag is already set, the grid is filled at once.
        // If it is not set and the network is up, a home dialog runs first. If the network is
        // down, the grid is set up anyway and the no-internet view is shown.
        if (AppController.homeAdShown) {
            setupVideoGrid(SplashActivity.fullScreenVideos);
        } else {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                // The grid is built only in onDialogFinished. Until the dialog ends, the
                // RecyclerView has no layout manager and no adapter.
                new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                    @Override
                    public void onDialogFinished() {
                        setupVideoGrid(SplashActivity.fullScreenVideos);
                    }
                }).showForHome();
            } else {
                // Called even when offline so that the retry, go-to-top and scroll listeners get
                // installed. showVideos finds no network, leaves videoList empty and sets no
                // adapter, so the retry text is then the way back to a filled grid.
                setupVideoGrid(SplashActivity.fullScreenVideos);
                mainLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the whole grid for a new collection: a fresh 8-span layout manager, scroll and
     * click listeners bound to it, a new adapter over videoList, and then a fresh (not load-more)
     * showVideos. It is called from onCreate and again on every category tap, so each piece it
     * installs replaces the previous one instead of being added next to it.
     */
    public void setupVideoGrid(final Collection<? extends VideoItem> collection) {
        // With 8 spans, a span size of 8 fills a whole row and 4 fills half a row. Positions 0, 7
        // and 14 each take a row alone, while 1 and 2, 3 and 4, and 5 and 6 share rows. The
        // pattern is one wide item followed by three pairs, repeating.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 8);
        // every seventh item takes the full row, the others half of it
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 7 == 0 ? 8 : 4);
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // This listener runs on every scroll callback and sets the go-to-top button's visibility
        // each time, so the button follows the scroll position with no extra state. The one an
        // earlier call added, bound to its old layout manager, is removed first.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is laid out, and -1 is not 0, so an empty grid also shows the button. The layout
                // manager read here is the one captured in this call, which matches the one just
                // set on the RecyclerView.
                if (layoutManager.findFirstVisibleItemPosition() != 0) {
                    topButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    topButtonLayout.setVisibility(View.GONE);
                }
            }
        });


        // setOnScrollListener fills a single slot that is kept apart from the list used by
        // addOnScrollListener. clearOnScrollListeners above therefore leaves it alone, and each
        // call here replaces the previous endless listener.
        recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The page number is not used. There is no further page: videoList is passed
                // itself, so a load-more adds nothing.
                showVideos(videoList, true);
            }
        });

        // Replaced on each setupVideoGrid call. It scrolls smoothly back to position 0, and once
        // the first visible item is 0 the scroll listener above hides the button.
        topButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.animateClick(topButtonLayout);

                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Captures the collection of the setupVideoGrid call that installed it, so a retry reloads
        // the grid last chosen. While the network is still down it returns without doing anything,
        // and the no-internet view stays up.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    return;
                }

                // Before the home ad has run, a retry loads SplashActivity.fullScreenVideos, not
                // the captured collection, and only after the home dialog finishes.
                if (!AppController.homeAdShown) {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            showVideos(SplashActivity.fullScreenVideos, false);
                            mainLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    }).showForHome();
                } else {
                    // Once the home ad has run, the category flag decides. If it is set, the
                    // captured collection is shown at once. If it is not set, a category dialog
                    // runs first and the collection is shown when it finishes.
                    if (AppController.categoryAdShown) {
                        mainLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                        showVideos(collection, false);
                    } else {
                        new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                            @Override
                            public void onDialogFinished() {
                                showVideos(collection, false);
                                mainLayout.setVisibility(View.VISIBLE);
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        }).showForCategory();

                    }
                }
            }
        });

        // A new adapter is built on every call, over videoList before showVideos refills it, and
        // with title as it stands now. Callers that change the heading must therefore set title
        // before calling here, as the category cases do.
        videoAdapter = new VideoListAdapter(activity, videoList, title);
        showVideos(collection, false);

    }

    /**
     * Reads the points again on every return to the foreground, so a change made while another
     * screen was in front shows up here.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        pointsText.setText(AppUtils.getPoints());
    }

    /**
     * Shows or refreshes the grid, checking the network first. When the network is down, the
     * no-internet view replaces the main one and videoList and the adapter are left as they were.
     * For example, a fresh load of a 10-item collection leaves videoList holding those 10 items in
     * random order and sets the adapter. A load-more with videoList keeps both and only notifies
     * the adapter.
     */
    public void showVideos(Collection<? extends VideoItem> collection, boolean isLoadMore) {
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);

            return;
        }

        // Reached only when there is a network, so the main view comes back even if an earlier
        // offline call had hidden it.
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);

        // On load-more the scroll listener passes videoList itself, which is already shown whole:
        // it is neither added again nor reshuffled. A fresh load replaces the list with the
        // collection, shuffled.
        if (!isLoadMore) {
            videoList.clear();
            // Callers must not pass videoList itself with isLoadMore false. clear runs first, so
            // addAll would then have nothing left to copy back.
            videoList.addAll(collection);
            Collections.shuffle(videoList);
        }
        if (isLoadMore) {
            // A load-more keeps the adapter already set, since the list it was built from is
            // unchanged; a fresh load sets the adapter again.
            videoAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(videoAdapter);
        }
    }

    /**
     * Sizes the tiles from the display width in pixels, using integer division: each language
     * image gets a third of the width and each category row a fifth. For example, a
     * 1080-pixel-wide display gives 360 and 216, and a 1000-pixel one gives 333 and 200.
     */
    public void adjustItemWidths() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        // Only ImageView children here and LinearLayout children below are resized.
        for (int i = 0; i < languageLayout.getChildCount(); i++) {
            View view = languageLayout.getChildAt(i);
            if (view instanceof ImageView) {

                // The child's layout params are changed in place, and the new width takes effect
                // the next time the layout is measured.
                ViewGroup.LayoutParams params = view.getLayoutParams();

                params.width = screenWidth / 3;
            }
        }

        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            View view = categoryLayout.getChildAt(i);
            if (view instanceof LinearLayout) {

                ViewGroup.LayoutParams params = view.getLayoutParams();

                params.width = screenWidth / 5;
            }
        }
    }

    /**
     * Each case animates the tapped view, then checks the network; when it is down, the case shows
     * a toast and returns. Otherwise it reads an AppController flag to decide whether to act at
     * once or only after an InterstitialLoader dialog finishes. Language cases start
     * LanguageVideoActivity, and category cases rebuild the grid in this screen.
     */
    @Override
    public void onClick(View v) {

        // Logged before the switch for every click routed here, including ids that fall to
        // default. The event name and parameter are the same for every button, so the event does
        // not record which one was tapped.
        Bundle params = new Bundle();
        params.putString("ButtonClick", "watch_videos");
        analytics.logEvent("WatchVideoActivity", params);
        switch (v.getId()) {
            // Gujarati, Punjabi, Marathi, Tamil, Telugu, Kanada, Kashmiri, Malayalam and Sindhi
            // follow this two-way pattern. Hindi, English and Bengali add one more interstitial
            // step inside both branches.
            case R.id.imgGujarati:
                AppUtils.animateClick(gujaratiImage);

                // Returning here leaves onClick at once, with the same effect as break. The
                // analytics event and the tap animation have already run by this point.
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When the language ad flag is already set, the screen opens at once; otherwise
                // showForLanguage runs first. This class only reads the flag and never sets it.
                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    // The list is read from SplashActivity when this line runs. In the callback
                    // branch below, that means the list as it stands when the dialog finishes, not
                    // when the user tapped.
                    languageIntent.putExtra("list", SplashActivity.gujaratiList);
                    languageIntent.putExtra("language", "Gujarati");
                    startActivity(languageIntent);
                    // Opening a language screen slides to the left. onBackPressed uses the
                    // matching right-hand pair.
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.gujaratiList);
                            languageIntent.putExtra("language", "Gujarati");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }).showForLanguage();
                }
                break;

            case R.id.imgHindi:
                AppUtils.animateClick(hindiImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();

                    return;
                }

                if (AppController.languageAdShown) {
                    // Hindi adds this step. When AdManager reports that no interstitial is
                    // loading, the screen opens only from onComplete of
                    // showInterstitialWithFrequency. While one is loading, the screen opens at
                    // once without it.
                    if (!AdManager.interstitialLoading) {

                        AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                            @Override
                            public void onComplete() {
                                languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                languageIntent.putExtra("list", SplashActivity.hindiList);
                                languageIntent.putExtra("language", "Hindi");
                                startActivity(languageIntent);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        });
                    } else {
                        languageIntent = new Intent(activity, LanguageVideoActivity.class);
                        languageIntent.putExtra("list", SplashActivity.hindiList);
                        languageIntent.putExtra("language", "Hindi");
                        startActivity(languageIntent);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                } else {
                    // Before the language ad has run, the whole two-way choice moves inside the
                    // dialog callback, so it happens only after showForLanguage finishes.
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            // The loading flag is read again after the language dialog finishes,
                            // not at tap time, so its value may differ from the one at the moment
                            // of the tap.
                            if (!AdManager.interstitialLoading) {

                                AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                        languageIntent.putExtra("list", SplashActivity.hindiList);
                                        languageIntent.putExtra("language", "Hindi");
                                        startActivity(languageIntent);
                                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                });
                            } else {
                                languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                languageIntent.putExtra("list", SplashActivity.hindiList);
                                languageIntent.putExtra("language", "Hindi");
                                startActivity(languageIntent);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        }
                    }).showForLanguage();
                }

                break;
            case R.id.imgEnglish:
                AppUtils.animateClick(englishImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppController.languageAdShown) {

                    // Same two-level pattern as Hindi, using SplashActivity.englishList and the
                    // name English.
                    if (!AdManager.interstitialLoading) {

                        AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                            @Override
                            public void onComplete() {
                                languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                languageIntent.putExtra("list", SplashActivity.englishList);
                                languageIntent.putExtra("language", "English");
                                startActivity(languageIntent);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        });
                    } else {
                        languageIntent = new Intent(activity, LanguageVideoActivity.class);
                        languageIntent.putExtra("list", SplashActivity.englishList);
                        languageIntent.putExtra("language", "English");
                        startActivity(languageIntent);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }

                } else {
                    // As in the Hindi case, the loading check here runs only after the language
                    // dialog has finished.
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            if (!AdManager.interstitialLoading) {

                                AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                        languageIntent.putExtra("list", SplashActivity.englishList);
                                        languageIntent.putExtra("language", "English");
                                        startActivity(languageIntent);
                                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                });
                            } else {
                                languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                languageIntent.putExtra("list", SplashActivity.englishList);
                                languageIntent.putExtra("language", "English");
                                startActivity(languageIntent);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            }

                        }
                    }).showForLanguage();
                }

                break;

            case R.id.imgPunjabi:

                // Same pattern as Gujarati, using SplashActivity.punjabiList and the name Punjabi.
                AppUtils.animateClick(punjabiImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.punjabiList);
                    languageIntent.putExtra("language", "Punjabi");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.punjabiList);
                            languageIntent.putExtra("language", "Punjabi");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }).showForLanguage();
                }
                break;

            case R.id.imgMarathi:

                // Same pattern as Gujarati, using SplashActivity.marathiList and the name Marathi.
                AppUtils.animateClick(marathiImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();

                    return;
                }

                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.marathiList);
                    languageIntent.putExtra("language", "Marathi");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.marathiList);
                            languageIntent.putExtra("language", "Marathi");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }).showForLanguage();
                }

                break;

            case R.id.imgTamil:

                // Same pattern as Gujarati, using SplashActivity.tamilList and the name Tamil.
                AppUtils.animateClick(tamilImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.tamilList);
                    languageIntent.putExtra("language", "Tamil");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.tamilList);
                            languageIntent.putExtra("language", "Tamil");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }).showForLanguage();
                }
                break;

            case R.id.imgTelugu:
                // Same pattern as Gujarati, using SplashActivity.teluguList and the name Telugu.
                AppUtils.animateClick(teluguImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.teluguList);
                    languageIntent.putExtra("language", "Telugu");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.teluguList);
                            languageIntent.putExtra("language", "Telugu");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                        }
                    }).showForLanguage();
                }

                break;

            case R.id.imgBengali:

                // Same two-level pattern as Hindi, using SplashActivity.bengaliList and the name
                // Bengali.
                AppUtils.animateClick(bengaliImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;

                }

                if (AppController.languageAdShown) {
                    if (!AdManager.interstitialLoading) {

                        AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                            @Override
                            public void onComplete() {
                                languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                languageIntent.putExtra("list", SplashActivity.bengaliList);
                                languageIntent.putExtra("language", "Bengali");
                                startActivity(languageIntent);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        });
                    } else {
                        languageIntent = new Intent(activity, LanguageVideoActivity.class);
                        languageIntent.putExtra("list", SplashActivity.bengaliList);
                        languageIntent.putExtra("language", "Bengali");
                        startActivity(languageIntent);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                } else {
                    // The interstitial step runs inside this callback too, so a first Bengali tap
                    // can show the language dialog and then another interstitial before the screen
                    // opens.
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            if (!AdManager.interstitialLoading) {

                                AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                        languageIntent.putExtra("list", SplashActivity.bengaliList);
                                        languageIntent.putExtra("language", "Bengali");
                                        startActivity(languageIntent);
                                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                });
                            } else {
                                languageIntent = new Intent(activity, LanguageVideoActivity.class);
                                languageIntent.putExtra("list", SplashActivity.bengaliList);
                                languageIntent.putExtra("language", "Bengali");
                                startActivity(languageIntent);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        }
                    }).showForLanguage();
                }


                break;

            case R.id.imgKanada:

                // Same pattern as Gujarati, using SplashActivity.kanadaList and the name Kanada,
                // passed exactly as written.
                AppUtils.animateClick(kanadaImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.kanadaList);
                    languageIntent.putExtra("language", "Kanada");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.kanadaList);
                            languageIntent.putExtra("language", "Kanada");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                        }
                    }).showForLanguage();
                }
                break;

            case R.id.imgKashmiri:
                // Same pattern as Gujarati, using SplashActivity.kashmiriList and the name
                // Kashmiri.
                AppUtils.animateClick(kashmiriImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.kashmiriList);
                    languageIntent.putExtra("language", "Kashmiri");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.kashmiriList);
                            languageIntent.putExtra("language", "Kashmiri");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }).showForLanguage();
                }


                break;

            // The view id is imgMalayala, the list is malayalamList and the name passed is
            // Malayalam. All three must be kept in step when any one of them is renamed.
            case R.id.imgMalayala:

                AppUtils.animateClick(malayalamImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;

                }
                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.malayalamList);
                    languageIntent.putExtra("language", "Malayalam");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.malayalamList);
                            languageIntent.putExtra("language", "Malayalam");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                        }
                    }).showForLanguage();
                }



                break;

            case R.id.imgSindhi:
                // Same pattern as Gujarati, using SplashActivity.sindhiList and the name Sindhi.
                AppUtils.animateClick(sindhiImage);
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();

                    return;
                }

                if (AppController.languageAdShown) {

                    languageIntent = new Intent(activity, LanguageVideoActivity.class);
                    languageIntent.putExtra("list", SplashActivity.sindhiList);
                    languageIntent.putExtra("language", "Sindhi");
                    startActivity(languageIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            languageIntent = new Intent(activity, LanguageVideoActivity.class);
                            languageIntent.putExtra("list", SplashActivity.sindhiList);
                            languageIntent.putExtra("language", "Sindhi");
                            startActivity(languageIntent);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }).showForLanguage();
                }


                break;

            // Category taps set title before the network check. An offline tap therefore still
            // changes the title that the next adapter receives, while the grid on screen stays as
            // it was.
            case R.id.llTrending:
                AppUtils.animateClick(trendingLayout);
                title = "Trending Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                // With the category flag set, the grid is rebuilt at once. Without it,
                // showForCategory runs first and the rebuild waits for its onDialogFinished.
                if (AppController.categoryAdShown) {
                    // Rebuilds the grid in this activity instead of opening another screen. The
                    // retry handler it installs will reload this same list.
                    setupVideoGrid(SplashActivity.trendingVideos);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.trendingVideos);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llRomantic:
                AppUtils.animateClick(romanticLayout);
                // Same steps as Trending, using SplashActivity.romanticList.
                title = "Romantic Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.romanticList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.romanticList);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llCute:
                AppUtils.animateClick(cuteLayout);
                // Same steps as Trending, using SplashActivity.cuteList.
                title = "Cute Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.cuteList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.cuteList);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llEmotional:
                AppUtils.animateClick(emotionalLayout);
                // Same steps as Trending, using SplashActivity.emotionalList.
                title = "Emotional Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.emotionalList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.emotionalList);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llSad:
                AppUtils.animateClick(sadLayout);
                // Same steps as Trending, using SplashActivity.sadVideos and this heading as
                // written.
                title = "Sad Full Screen";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.sadVideos);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.sadVideos);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llHindi:
                AppUtils.animateClick(hindiLayout);
                // Same steps as Trending, using SplashActivity.hindiStatusList. This Hindi row
                // rebuilds the grid here, while the Hindi image opens a language screen.
                title = "Hindi Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.hindiStatusList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.hindiStatusList);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llHeartBroken:
                AppUtils.animateClick(heartBrokenLayout);
                // Same steps as Trending, using SplashActivity.heartBrokenList.
                title = "Heart Broken Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.heartBrokenList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.heartBrokenList);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llFunny:
                AppUtils.animateClick(funnyLayout);
                // Same steps as Trending, using SplashActivity.funnyVideoList.
                title = "Funny Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.funnyVideoList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.funnyVideoList);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llGujarati:
                AppUtils.animateClick(gujaratiLayout);
                // Same steps as Trending, using SplashActivity.gujaratiStatusList. This Gujarati
                // row rebuilds the grid, while the Gujarati image opens a language screen.
                title = "Gujarati Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.gujaratiStatusList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.gujaratiStatusList);
                        }
                    }).showForCategory();
                }
                break;

            case R.id.llWedding:
                AppUtils.animateClick(weddingLayout);
                // Same steps as Trending, using SplashActivity.weddingList.
                title = "Wedding Video Status";
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppController.categoryAdShown) {
                    setupVideoGrid(SplashActivity.weddingList);
                } else {
                    new InterstitialLoader(activity, new InterstitialLoader.DialogCallback() {
                        @Override
                        public void onDialogFinished() {
                            setupVideoGrid(SplashActivity.weddingList);
                        }
                    }).showForCategory();
                }
                break;
            // Only views that set this activity as their listener and are not listed reach here.
            // For them, only the analytics event has run.
            default:
                break;
        }

    }

    /**
     * super.onBackPressed is not called, so leaving the screen depends on AdManager.finishWithAd.
     * The toolbar arrow also reaches here. The right-hand slide pair mirrors the left-hand one
     * used when a language screen is opened.
     */
    @Override
    public void onBackPressed() {
        AdManager.finishWithAd(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
