/*
 * Shows status videos for one language in a grid of pairs with a full-width item at every seventh
 * place; the language and the video list both come from the starting Intent. loadVideos switches
 * between the grid and a no-internet panel and either attaches the adapter or refreshes it. The
 * retry button and the endless-scroll callback both call loadVideos again. A go-to-top control
 * appears whenever the first visible item is not item 0 and scrolls back smoothly when tapped.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.CommonClass.EndlessScrollListener;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.adapters.LanguageVideoAdapter;
import daily.watch.video.status.model.StatusModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LanguageVideoActivity extends AppCompatActivity {
    private Activity activity;
    LinearLayout mainLayout, noInternetLayout, goToTopLayout;
    TextView noInternetText, retryText;
    RecyclerView recyclerView;
    String language;
    LanguageVideoAdapter adapter;
    ArrayList<StatusModel> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_video);

        activity = this;

        AdManager.initAds(this, "Fail");

        // The "language" extra serves as the toolbar title and is also passed to the adapter.
        language = getIntent().getStringExtra("language");

        // The "list" extra replaces the empty list the field started with, and shuffling it gives
        // a new order each time the screen opens.
        videos = (ArrayList<StatusModel>) getIntent().getSerializableExtra("list");

        Collections.shuffle(videos);

        AppUtils.setupToolbar(activity, language, false);

        recyclerView = findViewById(R.id.recyclarView);
        mainLayout = findViewById(R.id.ll_mainlinear);
        noInternetLayout = findViewById(R.id.ll_nointernet);
        retryText = findViewById(R.id.retry);
        noInternetText = findViewById(R.id.nointernettext);
        goToTopLayout = findViewById(R.id.ll_gototop);

        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 8);
        // Every seventh item spans the full row, the others take half
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 6, 13, 20 and so on fill all 8 spans, and the others take 4, so two
                // items sit in each row.
                if (position % 7 == 6)
                    return 8;

                return 4;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which also
                // makes the control visible.
                int pos = layoutManager.findFirstVisibleItemPosition();

                goToTopLayout.setVisibility(pos != 0 ? View.VISIBLE : View.GONE);
            }
        });

        // RecyclerView keeps this single listener apart from those added with addOnScrollListener,
        // so the go-to-top listener above still runs.
        recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Passes the list itself: the whole list is already shown, so a page adds nothing.
                loadVideos(videos, true);
            }
        });

        goToTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once the network is back; otherwise the panel stays and the tap does
                // nothing.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    mainLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    // With isLoadMore false, loadVideos attaches the adapter again instead of just
                    // notifying it.
                    loadVideos(videos, false);
                }
            }
        });

        // Must exist before the first loadVideos call, which attaches or notifies this adapter.
        adapter = new LanguageVideoAdapter(activity, videos, language);

        // Passes videos itself, so nothing is appended: the list from the Intent is shown, or the
        // no-internet panel if offline.
        loadVideos(videos, false);

        BannerAdHelper.loadBanner(activity, (RelativeLayout) findViewById(R.id.BannerAdsContainer));
    }

    /**
     * Appends newVideos to videos on every online call, unless newVideos is videos itself, which
     * is shown as it is.
     */
    public void loadVideos(Collection<? extends StatusModel> newVideos, boolean isLoadMore) {

        // Offline, the data is left as it is and only the panels switch.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            mainLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);

            if (newVideos != videos)
                videos.addAll(newVideos);

            // Load-more refreshes the adapter that is already attached; the first call and the
            // retry call attach it with setAdapter.
            if (isLoadMore)
                adapter.notifyDataSetChanged();
            else recyclerView.setAdapter(adapter);

        } else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen is left to
        // AdManager.finishWithAd.
        AdManager.finishWithAd(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
