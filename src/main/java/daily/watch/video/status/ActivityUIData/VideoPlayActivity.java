/*
 * Plays one streamed video at five sixths of the screen height, fills a grid of related videos,
 * and credits points once a short countdown finishes. onCreate reads the intent extras, sizes the
 * views and wires every listener. When the player is prepared, the countdown starts, and its
 * finish writes new totals through AppUtils. The download and share buttons run DownloadTask,
 * which calls downloadFile on a background thread and then switches between the download button,
 * the progress layout and the share menu. A receiver registered at the end of onCreate and
 * unregistered in onDestroy reacts to the system download whose id is held in downloadId.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdConfig;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.adapters.CategoryVideoAdapter;
import daily.watch.video.status.adapters.DownloadedAdapter;
import daily.watch.video.status.adapters.LanguageVideoAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Holds the view references and per-video strings that onCreate sets. The click listeners,
 * DownloadTask, the receiver and the exit dialog all read them later, so onCreate must have run
 * before any of them fires.
 */
public class VideoPlayActivity extends AppCompatActivity {

    private RelativeLayout downloadProgressContainer;
    private ProgressBar downloadProgressBar;
    private TextView percentageText;

    private Activity activity;
    VideoView videoView;
    LinearLayout videoPlayLayout;

    RecyclerView relatedRecyclerView;
    TextView relatedTitle;

    CategoryVideoAdapter categoryAdapter;
    LanguageVideoAdapter languageAdapter;
    DownloadedAdapter downloadedAdapter;

    private RelativeLayout timeCountContainer;
    private ProgressBar countProgressBar;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true on the first countdown tick. The back and close paths cancel the timer only
     * when this is set, because countDownTimer stays null until the player is prepared.
     */
    private boolean timerStarted;
    private TextView timeCountText, pointsText;
    private LinearLayout downloadLayout, downloadProgressLayout;
    private FloatingActionButton fabWhatsapp, fabFacebook, fabInstagram, fabMore;
    private FloatingActionMenu fabMenu;
    /**
     * checkType selects which adapter feeds the related grid. videoFileName is the last path
     * segment of the unencoded URL and names the saved file.
     */
    String categoryName, videoUrl, thumbUrl, checkType, videoFileName;
    String fileName;
    /**
     * Id returned by the most recent DownloadManager enqueue. downloadCompleteReceiver compares
     * each incoming broadcast id against it.
     */
    long downloadId;
    ArrayList<Long> pendingIds=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Jelly Bean the window fullscreen flag hides the status bar. Newer versions set the
        // decor view's system UI flag instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {

            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_video_play);
        activity = this;
        // Both setup calls run before the banner loads and before the AppUtils point reads and
        // writes further down.
        AdManager.initAds(this, "Fail");
        AppUtils.initPreferences("UserData");

        RelativeLayout bannerAdsContainer = (RelativeLayout) findViewById(R.id.BannerAdsContainer);
        BannerAdHelper.loadBanner(this, bannerAdsContainer);

        Intent intent = getIntent();

        categoryName = intent.getStringExtra("categoryname");
        String rawVideoUrl = intent.getStringExtra("videourl");
        videoUrl = rawVideoUrl.replaceAll(" ", "%20");
        thumbUrl = intent.getStringExtra("thumburl").replaceAll(" ", "%20");
        checkType = intent.getStringExtra("justcheck");
        System.out.println("url....." + videoUrl);
        videoFileName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf('/') + 1);
        videoPlayLayout = (LinearLayout) findViewById(R.id.ll_videoplay);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
        fabWhatsapp = (FloatingActionButton) findViewById(R.id.fabWhatsapp);
        fabFacebook = (FloatingActionButton) findViewById(R.id.fabFacebook);
        fabInstagram = (FloatingActionButton) findViewById(R.id.fabInstagram);
        fabMore = (FloatingActionButton) findViewById(R.id.fabMore);
        downloadLayout = (LinearLayout) findViewById(R.id.llDownload);
        relatedRecyclerView = (RecyclerView) findViewById(R.id.recyclarViewrelatedvideo);

        String videoTitle = rawVideoUrl.substring(rawVideoUrl.lastIndexOf('/') + 1);
        int pos = videoTitle.lastIndexOf(".");
        // The title drops the last extension and turns underscores into spaces, so "My_Song.mp4"
        // shows as "My Song". With no dot, pos is -1 and the whole name is kept.
        String title = videoTitle.substring(0, pos < 0 ? videoTitle.length() : pos).replaceAll("_", " ");

        /* Toolbar settings Start */
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        pointsText = (TextView) toolbar.findViewById(R.id.tvPointVideoPlay);
        toolbarTitle.setText(title);
        // Shows the stored total here, and onFinish refreshes the same view after crediting.
        pointsText.setText(AppUtils.getPoints());

        // Eight columns with items spanning four gives two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every seventh item fills a full row. Positions 0 to 5 form three rows of two, 6
                // is full width, 7 to 12 form three more pairs, then 13 is full width.
                return (position % 7 == 6) ? 8 : 4;
            }
        });

        relatedRecyclerView.setLayoutManager(gridLayoutManager);
        relatedRecyclerView.setNestedScrollingEnabled(false);

        relatedTitle = (TextView) findViewById(R.id.textViewrelated);
        // Related videos load only when a network is available; otherwise the grid gets no adapter
        // and stays empty. Each branch reads the same serializable list from the "objclass" extra.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            if (checkType.equals("categoryalltype")) {

                ArrayList categoryVideos = (ArrayList) intent.getSerializableExtra("objclass");
                // Seeding with nanoTime gives a different order each time the screen opens. The
                // downloaded list below keeps its given order.
                Collections.shuffle(categoryVideos, new Random(System.nanoTime()));
                categoryAdapter = new CategoryVideoAdapter(activity, categoryVideos, categoryName);
                relatedRecyclerView.setAdapter(categoryAdapter);
            }
            if (checkType.equals("languagealltype")) {
                ArrayList languageVideos = (ArrayList) intent.getSerializableExtra("objclass");
                Collections.shuffle(languageVideos, new Random(System.nanoTime()));
                languageAdapter = new LanguageVideoAdapter(activity, languageVideos, categoryName);
                relatedRecyclerView.setAdapter(languageAdapter);
            }
            // This test uses categoryName rather than checkType, so when both match it replaces
            // the adapter set just above, because the last setAdapter call wins.
            if (categoryName.equals("Downloded")) {
                ArrayList downloadedVideos = (ArrayList) intent.getSerializableExtra("objclass");
                downloadedAdapter = new DownloadedAdapter(activity, downloadedVideos);
                relatedRecyclerView.setAdapter(downloadedAdapter);
            }
        }

        // Divides before multiplying, so a height of 1920 px gives 320 * 5 = 1600, and 1000 px
        // gives 166 * 5 = 830.
        int screenHeight = ((getResources().getDisplayMetrics().heightPixels) / 6) * 5;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams params = videoPlayLayout.getLayoutParams();
        params.height = screenHeight;
        params.width = screenWidth;
        videoPlayLayout.setLayoutParams(params);

        videoView = (VideoView) findViewById(R.id.video_view);
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        timeCountContainer = (RelativeLayout) findViewById(R.id.rlTimeCount);
        timeCountText = (TextView) findViewById(R.id.tvTimeCount);

        // Video Play Start
        videoView.restart();
        videoView.setScaleType(com.devbrackets.android.exomedia.core.video.scale.ScaleType.FIT_XY);
        // Plays the space-encoded URL built above.
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setRepeatMode(2);
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        // Playback, the countdown view and the reward timer all start only after the stream is
        // prepared. An exception anywhere in this setup ends in the empty catch, and the video
        // then plays without a countdown.
        videoView.setOnPreparedListener(new com.devbrackets.android.exomedia.listener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                try {
                    videoView.start();
                    videoView.setScaleType(com.devbrackets.android.exomedia.core.video.scale.ScaleType.FIT_XY);
                    timeCountContainer.setVisibility(View.VISIBLE);

                    Drawable drawable = getResources().getDrawable(R.drawable.download_progress);
                    countProgressBar = (ProgressBar) findViewById(R.id.pbCount);
                    countProgressBar.setProgress(0);
                    countProgressBar.setSecondaryProgress(100);
                    // With a maximum of 20 and a timer of 15 seconds, the first ticks set about 15
                    // of 20, so the bar starts roughly three quarters full and drains toward zero.
                    countProgressBar.setMax(20);
                    countProgressBar.setProgressDrawable(drawable);

                    // (20 - 5) * 1000 is 15000 ms, with one tick per second.
                    countDownTimer = new CountDownTimer((20 - 5) * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining time into minutes and leftover seconds: 75000
                            // ms gives 1 minute and 75 - 60 = 15 seconds, shown as "01:15", and
                            // 9000 ms shows "00:09".
                            timeCountText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                            // Remaining whole seconds become the bar value, e.g. 9000 ms sets 9.
                            countProgressBar.setProgress((int) (millisUntilFinished / 1000));
                            timerStarted = true;
                        }

                        @Override
                        public void onFinish() {
                            timeCountText.setText("Done!");
                            countProgressBar.setProgress(0);
                            // Each finished countdown adds 25 to point and tempPoint and 1 to
                            // videoCount, stored back as strings, so point "100" becomes "125".
                            // Integer.parseInt throws on a non-numeric stored value, and this
                            // callback runs outside the try in onPrepared.
                            int tempPoint = Integer.parseInt(AppUtils.getTempPoint()) + 25;
                            int videoCount = Integer.parseInt(AppUtils.getVideoCount()) + 1;
                            AppUtils.putString("point", String.valueOf(Integer.parseInt(AppUtils.getPoints()) + 25));
                            AppUtils.putString("tempPoint", String.valueOf(tempPoint));
                            AppUtils.putString("videoCount", String.valueOf(videoCount));
                            pointsText.setText(AppUtils.getPoints());
                            // Once the text reads "Done!", onBackPressed closes the screen without
                            // the exit dialog.
                            timeCountContainer.setVisibility(View.GONE);
                            Toast.makeText(activity, "25 points credited to your wallet.", Toast.LENGTH_SHORT).show();
                        }
                    }.start();
                } catch (Exception e) {
                }
            }
        });

        // Restarting on completion makes the video loop for as long as the screen is open.
        videoView.setOnCompletionListener(new com.devbrackets.android.exomedia.listener.OnCompletionListener() {
            @Override
            public void onCompletion() {
                videoView.restart();
            }
        });
        // Video Play End

        // Download Video Start
        downloadProgressContainer = (RelativeLayout) findViewById(R.id.relative_downloadprogress);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        percentageText = (TextView) findViewById(R.id.tvpercentage);
        downloadProgressLayout = (LinearLayout) findViewById(R.id.ll_downloadprogress);
        // Uses the same last URL segment as videoFileName, so this path is exactly where
        // downloadFile writes.
        fileName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf("/") + 1);
        final File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), AdConfig.folderName);
        // mkdirs also creates missing parent folders. The share listeners below reuse this final
        // folder.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String filePath = String.valueOf(folder) + "/" + fileName;
        final File savedVideoFile = new File(filePath);
        // A file saved earlier skips the download button and shows the share menu right away.
        if (savedVideoFile.exists()) {
            downloadLayout.setVisibility(View.GONE);
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            fabMenu.setVisibility(View.GONE);
        }

        downloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Toast.makeText(getApplicationContext(), "Downloading started.", Toast.LENGTH_LONG).show();
                // AsyncTask.execute runs onPreExecute synchronously, and that hides this button,
                // so a second tap cannot start another task while one runs.
                new DownloadTask().execute();

            }
        });

        fabMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.animateClick(fabMore);
                fileName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf("/") + 1);
                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), AdConfig.folderName);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Scans the app folder for an entry named fileName. Each match opens a share
                // chooser that sends the video as a file URI stream with text and subject extras.
                File[] listOfFiles = folder.listFiles();
                for (int i = 0; i < listOfFiles.length; i++) {
                    if (fileName.equals(listOfFiles[i].getName())) {
                        File videoFile = new File(listOfFiles[i].getAbsolutePath());

                        Uri videoUri = Uri.fromFile(videoFile);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        String shareDescription = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.10). Download the app now from below link...\nhttps://play.google.com/store/apps/details?id=daily.watch.video.status";
                        intent.putExtra(Intent.EXTRA_TEXT, shareDescription);
                        intent.putExtra(Intent.EXTRA_SUBJECT, listOfFiles[i].getName());
                        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                        startActivity(Intent.createChooser(intent, "Share Video"));
                    }
                }
            }
        });

        fabWhatsapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.animateClick(fabWhatsapp);
                fileName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf("/") + 1);
                String filePath = String.valueOf(folder) + "/" + fileName;
                File videoFile = new File(filePath);
                // When the file is missing, the tap starts a download instead of sharing; the user
                // taps again after the share menu appears.
                if (!videoFile.exists()) {
                    Toast.makeText(getApplicationContext(), "Video Download to Share Video", Toast.LENGTH_LONG).show();
                    new DownloadTask().execute();
                } else {
                    // Sharing targets one app package through setPackage. If isAppInstalled
                    // reports that package absent, the tap does nothing.
                    if (isAppInstalled("com.whatsapp")) {
                        Uri videoUri = Uri.fromFile(new File(videoFile.getAbsolutePath()));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Videos for WhatsApp status");
                        String shareDescription = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.10). Download the app now from below link...\nhttps://play.google.com/store/apps/details?id=daily.watch.video.status";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareDescription);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                        startActivity(shareIntent);
                    }
                }

            }
        });

        fabFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.animateClick(fabFacebook);
                fileName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf("/") + 1);
                String filePath = String.valueOf(folder) + "/" + fileName;
                File videoFile = new File(filePath);
                if (!videoFile.exists()) {
                    Toast.makeText(getApplicationContext(), "Video Download to Share Video", Toast.LENGTH_LONG).show();
                    new DownloadTask().execute();
                } else {
                    // Same flow as the button above, addressed to a different package.
                    if (isAppInstalled("com.facebook.katana")) {
                        Uri videoUri = Uri.fromFile(new File(videoFile.getAbsolutePath()));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Videos for WhatsApp status");
                        String shareDescription = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.10). Download the app now from below link...\nhttps://play.google.com/store/apps/details?id=daily.watch.video.status";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareDescription);
                        shareIntent.setPackage("com.facebook.katana");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                        startActivity(shareIntent);
                    }
                }

            }
        });

        fabInstagram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.animateClick(fabInstagram);
                fileName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf("/") + 1);
                String filePath = String.valueOf(folder) + "/" + fileName;
                File videoFile = new File(filePath);
                if (!videoFile.exists()) {
                    Toast.makeText(getApplicationContext(), "Video Download to Share Video", Toast.LENGTH_LONG).show();
                    new DownloadTask().execute();
                } else {
                    // Same check-then-share flow, again addressed to its own package.
                    if (isAppInstalled("com.instagram.android")) {
                        Uri videoUri = Uri.fromFile(new File(videoFile.getAbsolutePath()));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Videos for WhatsApp status");
                        String shareDescription = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.10). Download the app now from below link...\nhttps://play.google.com/store/apps/details?id=daily.watch.video.status";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareDescription);
                        shareIntent.setPackage("com.instagram.android");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                        startActivity(shareIntent);
                    }
                }


            }
        });

       // Listens for every system download completion and filters by downloadId. It is paired with
       // the unregister in onDestroy.
       registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

     /**
      * Written by doInBackground with the final result, 100 or 0, and read by onProgressUpdate.
      * Live percentages reach the bar through runOnUiThread in downloadFile instead.
      */
     int progress;

    /**
     * Runs downloadFile off the main thread. onPreExecute swaps the buttons for the progress bar,
     * doInBackground yields 100 or 0, and onPostExecute restores either the share menu or the
     * download button.
     */
    private class DownloadTask extends AsyncTask<String, Integer, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            fabMenu.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.dprogress);
            downloadProgressBar.setProgress(0);
            downloadProgressBar.setSecondaryProgress(100);
            // A maximum of 100 lets the percentages from downloadFile go straight into
            // setProgress.
            downloadProgressBar.setMax(100);
            downloadProgressBar.setProgressDrawable(drawable);
        }

        @Override
        public void onProgressUpdate(Integer... values) {

            downloadProgressBar.setProgress(progress);
        }

        @Override
        public void onPostExecute(Integer integer) {

            // Runs on the main thread after doInBackground, so it can change views directly.
            downloadProgressLayout.setVisibility(View.GONE);
            // A failed download offers Download again instead of the share menu.
            (integer == 100 ? fabMenu : downloadLayout).setVisibility(View.VISIBLE);
        }

        @Override
        public Integer doInBackground(String... params) {

            // Fetched here and handed to downloadFile, which enqueues a system download alongside
            // its own copy.
            DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // 100 once the whole video is saved, 0 when the download failed.
            progress = downloadFile(videoUrl, videoFileName, downloadmanager) ? 100 : 0;

            return progress;
        }
    }



    // Copies the stream into the app folder and also enqueues the same URL with the system DownloadManager.
    // Returns false, leaving no partial file behind, when the download fails.
    private boolean downloadFile(String downloadUrl, String fileName, DownloadManager downloadmanager) {
        try {
            URL url = new URL(downloadUrl);
            // This connection only supplies the content length. The bytes come from a second
            // stream that url.openStream() opens.
            URLConnection connection = url.openConnection();
            connection.connect();
            // Denominator for the percentage shown during the copy.
            int fileSize = connection.getContentLength();
            BufferedInputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), AdConfig.folderName);
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Named from the raw URL's last segment, matching the existence checks in onCreate and
            // the share listeners.
            FileOutputStream outputStream = new FileOutputStream(new File(folder, fileName));
            // Both streams are closed however the copy ends.
            try (inputStream; outputStream) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(true);
                // Kept in the field so downloadCompleteReceiver can recognise its completion
                // broadcast.
                downloadId = downloadmanager.enqueue(request);

                byte[] dataBuffer = new byte[1024];
                int bytesRead = 0;
                long totalBytesRead = 0;

                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // bytesRead bytes actually filled.
                while ((bytesRead = inputStream.read(dataBuffer)) > 0) {
                    outputStream.write(dataBuffer, 0, bytesRead);
                    totalBytesRead += bytesRead;
                    try {
                        // totalBytesRead is a long, so the multiplication cannot overflow: 512000
                        // * 100 / 2048000 gives 25. A zero length makes the division throw, and
                        // the inner catch logs it while the copy continues.
                        final int partProgress = (int) ((totalBytesRead * 100) / fileSize);
                        // The views belong to the main thread; this loop runs on the task's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloadProgressBar.setProgress(partProgress);
                                percentageText.setText(partProgress + "%");
                            }
                        });
                    } catch (Exception e) {
                        System.out.println("HHH..." + e.toString());
                    }
                }
                // Flushes buffered bytes before the try-with-resources closes both streams.
                outputStream.flush();
            }
            return true;
        } catch (Exception e) {
            System.out.println("HHH..." + e.toString());
            // Any failure deletes the target file by path, so a half-written video is never found
            // by the exists checks that pick the share menu.
            new File(new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), AdConfig.folderName), fileName).delete();
            return false;
        }
    }



    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false. Any other outcome returns true.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        videoView.pause();
        // Until the countdown text reads "Done!", leaving asks for confirmation through
        // showExitDialog. After that, the timer is cancelled if it ever ticked and the screen
        // slides out.
        if (!timeCountText.getText().toString().equals("Done!")) {
            showExitDialog();
        } else {
            if (timerStarted)
                countDownTimer.cancel();
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Defaults to -1 when the broadcast carries no id.
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Completions of other downloads are ignored. Only the id stored by the last enqueue
            // swaps the progress layout for the share menu.
            if (downloadId == reference)
            {
                Toast.makeText(VideoPlayActivity.this, "Download Completed !!!", Toast.LENGTH_SHORT).show();
                downloadProgressLayout.setVisibility(View.GONE);
                fabMenu.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call at the end of onCreate.
        unregisterReceiver( downloadCompleteReceiver);
    }

    public void showExitDialog() {

        final Dialog dialog = new Dialog(VideoPlayActivity.this);
        dialog.setContentView(R.layout.layout_dialog_exit_video);
        // Not cancelable, so only the two buttons close it, and the video stays paused until one
        // is tapped.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        final Button btnContinue = (Button) dialog.findViewById(R.id.btnContinue);
        final Button btnCloseVideo = (Button) dialog.findViewById(R.id.btnCloseVideo);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.animateClick(btnContinue);
                dialog.dismiss();
                // Resumes from where onBackPressed paused playback.
                videoView.start();
            }
        });
        btnCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.animateClick(btnCloseVideo);
                videoView.stopPlayback();
                dialog.dismiss();
                // Cancelling here stops onFinish from crediting points after the screen has
                // closed.
                if (timerStarted)
                    countDownTimer.cancel();
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

}
