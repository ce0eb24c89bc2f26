/*
 * Lists every file in a folder named by AdConfig.folderName under the public Downloads directory
 * and shows their paths in a grid of pairs with a full-width item at every seventh place. onCreate
 * creates the folder when it is missing, collects the absolute paths into videoPaths and hands
 * them to DownloadedAdapter. Back navigation goes through AdManager.finishWithAd.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.adapters.DownloadedAdapter;

import java.io.File;
import java.util.ArrayList;

public class DownloadedVideoActivity extends AppCompatActivity {
    private Activity activity;
    RecyclerView recyclerView;
    LinearLayout contentLayout;
    FirebaseAnalytics analytics;
    DownloadedAdapter adapter;

    ArrayList<String> videoPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);

        activity = this;

        analytics = FirebaseAnalytics.getInstance(this);

        AdManager.initAds(this, "Fail");

        AppUtils.setupToolbar(activity, "My Videos", false);

        contentLayout = findViewById(R.id.ll_mainlinear);
        recyclerView = findViewById(R.id.recyclarView);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AdConfig.folderName);
        if (!folder.exists()) {
            // If creation fails, listFiles below returns null and the grid stays empty.
            folder.mkdirs();

        }

        videoPaths.clear();
        // Entries are not filtered, so any file or subfolder is listed, in whatever order
        // listFiles returns, which Java does not guarantee.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                videoPaths.add(f.getAbsolutePath());
            }
        }

        recyclerView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        adapter = new DownloadedAdapter(activity, videoPaths);

        GridLayoutManager manager = new GridLayoutManager(activity, 8);
        // Every seventh item spans the full row, the others take half
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Out of 8 spans, positions 6, 13, 20 and so on take all 8 and the rest take 4,
                // giving rows 0–1, 2–3, 4–5, then 6 alone, then 7–8.
                if (position % 7 == 6)
                    return 8;

                return 4;
            }
        });
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen is left to
        // AdManager.finishWithAd.
        AdManager.finishWithAd(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
