/*
 * Shows local video files, given as a list of paths, as thumbnail cells with a native ad cell
 * after every six files, and opens VideoPlayActivity for a tapped file. getItemCount,
 * getItemViewType and the index formula in onBindViewHolder must agree on one layout: ad slots sit
 * where position % 7 is 6, and each file cell maps back to its path by subtracting the ad slots
 * before it. Glide loads each thumbnail straight from the file. The tap handler passes the whole
 * path list and the chosen path to the player.
 */
package daily.watch.video.status.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.VideoPlayActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Two-column grid of downloaded video files, built from their paths. Positions 6, 13, 20 and so on
 * hold a banner ad between the files, so every file is shown.
 */
public class DownloadedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Six background colour resources, picked by adapter position modulo 6; ad slots count as
     * positions, so the colour sequence runs on across them.
     */
    private final int[] colors = { R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6 };
    /**
     * Held by reference, not copied: its size drives getItemCount, and the same list object is
     * what the player receives.
     */
    private ArrayList<String> filePaths;
    private Activity activity;

    public DownloadedAdapter(Activity activity, ArrayList<String> filePaths) {
        this.filePaths = filePaths;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type values match getItemViewType: 0 is a file cell and 1 an ad cell. Both layouts
        // are inflated with attachToRoot false so RecyclerView can attach them itself.
        if (viewType == 0)
            return new DownloadedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_downloaded, parent, false));
        else if (viewType == 1)
            return new DownloadedAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false));
        else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewtype = getItemViewType(position);

        if (viewtype == 0) {

            // The cast holds because type 0 holders always come from onCreateViewHolder as
            // DownloadedViewHolder. For the index below, position 12 has (12+1)/7 = 1 ad slot
            // before it and shows path 11, and position 14 has 2 and shows path 12.
            final DownloadedViewHolder downloadedViewHolder = (DownloadedViewHolder) holder;
            // Each ad slot before this position moves the file index back by one.
            final int index = position - (position + 1) / 7;

            Glide.with(activity)
                    .load(Uri.fromFile(new File(filePaths.get(index))))
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(downloadedViewHolder.thumbnail);

            // The title is the file name without its extension, with underscores shown as spaces:
            // "/x/my_clip.mp4" gives "my clip". A name without '.' is shown whole.
            String fileName = filePaths.get(index).substring(filePaths.get(index).lastIndexOf('/') + 1);
            // Both the '/' and '.' searches run on fileName, so a dot in a folder name cannot cut
            // the title; a name that starts with '.' and has no other dot gives an empty title.
            int dot = fileName.lastIndexOf(".");
            downloadedViewHolder.nameText.setText((fileName.replaceAll("_", " ")).substring(0, dot < 0 ? fileName.length() : dot));
            // The colour follows the adapter position, ads included, so position 7 gets colors[1].
            downloadedViewHolder.nameText.setBackgroundColor(ContextCompat.getColor(activity, colors[position % colors.length]));

            downloadedViewHolder.thumbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.animateClick(downloadedViewHolder.mainLayout);

                    // The position is read again at tap time rather than taken from the bind, and
                    // the same ad-slot subtraction applies: position 8 becomes path 8 - 9/7 = 7.
                    int position = downloadedViewHolder.getAdapterPosition();
                    position -= (position + 1) / 7;

                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // With CLEAR_TOP, if VideoPlayActivity is already in the task, the activities
                    // above it are closed before it is shown.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The full path list goes as a Serializable extra, and the chosen path is sent
                    // as both videourl and thumburl.
                    intent.putExtra("objclass", filePaths);
                    intent.putExtra("justcheck", "Justcheck");
                    intent.putExtra("categoryname", "Downloded");
                    intent.putExtra("videourl", filePaths.get(position));
                    intent.putExtra("thumburl", filePaths.get(position));
                    activity.startActivity(intent);
                }
            });

        } else if (viewtype == 1) {

            try {
                final DownloadedAdViewHolder downloadedAdViewHolder = ((DownloadedAdViewHolder) holder);

                // Clearing the container removes a previous ad's views when an ad holder is
                // recycled, so loadNativeBanner starts from an empty layout.
                if (downloadedAdViewHolder.adLayout != null)
                    downloadedAdViewHolder.adLayout.removeAllViews();

                // The fallback text is hidden and the container shown before the load. Any
                // exception in this block is swallowed and leaves the slot as it is.
                downloadedAdViewHolder.adText.setVisibility(View.GONE);
                downloadedAdViewHolder.adLayout.setVisibility(View.VISIBLE);
                BannerAdHelper.loadNativeBanner(activity, downloadedAdViewHolder.adLayout);

            } catch (Exception ex) {
            }

        }

    }

    /**
     * Java's integer division truncates toward zero, so with 0 files (0-1)/6 is 0 and the list is
     * empty. Six files give 6 positions, 7 give 8, and 13 give 15.
     */
    @Override
    public int getItemCount() {
        // One ad slot after every six files that another file follows.
        return filePaths.size() + (filePaths.size() - 1) / 6;
    }

    // Every seventh position shows an ad
    @Override
    public int getItemViewType(int position) {
        // This must match getItemCount and the index formula: position 6 is an ad and position 7
        // shows path 6.
        if (position % 7 == 6)
            return 1;
        else
            return 0;
    }

    /**
     * Keeps the ad cell's fallback text and the container that the native banner is loaded into.
     * Both are looked up once, at creation.
     */
    public class DownloadedAdViewHolder extends RecyclerView.ViewHolder {

        TextView adText;
        LinearLayout adLayout;

        DownloadedAdViewHolder(View itemView) {
            super(itemView);

            adText = (TextView) itemView.findViewById(R.id.txtAdvertiseLibrary);
            adLayout = (LinearLayout) itemView.findViewById(R.id.llFacebookNative);

        }
    }

    public class DownloadedViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout, thumbLayout;
        public TextView nameText;
        public ImageView thumbnail, loader;
        public CardView cardView;

        /**
         * Fixed at creation from the display metrics; binding never changes them.
         */
        private final int itemWidth, itemHeight;

        public DownloadedViewHolder(View itemView) {
            super(itemView);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_lay);
            thumbnail = (ImageView) itemView.findViewById(R.id.videoimg);
            thumbLayout = (LinearLayout) itemView.findViewById(R.id.ll_videoimg);
            nameText = (TextView) itemView.findViewById(R.id.videoname);
            loader = (ImageView) itemView.findViewById(R.id.loadinggifview);
            cardView = (CardView) itemView.findViewById(R.id.mycardview);

            // No 130 px is taken off the height here. At 1080x1920 with padding 20, itemWidth is
            // 530 and itemHeight is 950, so height is 950 - (950-530)/3 = 810.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;
            final int noOfColumns = 2;
            // layoutpadding is counted twice, once per side, before the width is split between the
            // columns.
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;
            itemWidth = (screenWidth - (padding)) / noOfColumns;

            itemHeight = (screenHeight - (padding)) / noOfColumns;
            // The height is pulled a third of the way from itemHeight toward itemWidth, so the
            // cell stays taller than wide whenever itemHeight is larger than itemWidth.
            int height = itemHeight - ((itemHeight - itemWidth) / 3);

            // thumbLayout must already carry layout params from the inflated layout. They are
            // changed in place and set again so the new size takes effect.
            final ViewGroup.LayoutParams params = thumbLayout.getLayoutParams();
            params.height = height;
            params.width = itemWidth;
            thumbLayout.setLayoutParams(params);
        }
    }
}
