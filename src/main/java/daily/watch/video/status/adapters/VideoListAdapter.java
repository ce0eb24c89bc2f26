/*
 * Shows one category's videos in a list whose first cell is a horizontal row of the same videos,
 * with native ad cells at positions 7, 14, 21 and so on and video thumbnails everywhere else.
 * Positions index directly into the videos list: getItemCount is its size, and the row and ad
 * cells take the places of the videos at those indexes. The row cell builds a
 * HorizontalVideoAdapter over allItems, a reversed copy of the videos that grows by a shuffled
 * copy each time its EndlessScrollListener calls onLoadMore. Tapping a video builds a playlist of
 * up to 20 items and opens VideoPlayActivity, after an interstitial when none is loading.
 */
package daily.watch.video.status.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.VideoPlayActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.CommonClass.EndlessScrollListener;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.model.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Background colours chosen by position modulo 6; the row and ad positions count too.
     */
    private final int[] colors = { R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6 };
    /**
     * Held by reference and only read here; it backs the grid, the playlists and every refill of
     * allItems.
     */
    private ArrayList<VideoItem> videos;

    private Activity activity;
    /**
     * Shared by reference with the row's HorizontalVideoAdapter, so items that onLoadMore adds
     * reach the row without handing over a new list.
     */
    public ArrayList<VideoItem> allItems = new ArrayList<>();

    /**
     * The highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    String categoryName;

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos, String categoryname) {
        this.videos = videos;
        this.activity = activity;
        this.categoryName = categoryname;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 0, 1 and 3, matching the three layouts here.
        if (viewType == 0)
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videoimg, parent, false));
        else if (viewType == 1)
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false));
        else if (viewType == 3)
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.another_recyclarview, parent, false));
        else return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewtype = getItemViewType(position);
        if (viewtype == 0) {

            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            // The position is used as the index with no offset for the row or ad cells, so the
            // video cell at position 8 shows videos.get(8).
            final VideoItem item = videos.get(position);

            // CenterCrop runs before RoundedCorners, so the 1 px rounding applies to the cropped
            // image; the loader drawable is loaded on every bind.
            RequestOptions options = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(1)});
            Glide.with(activity)
                    .load(R.drawable.stylish_loader)
                    .into(videoViewHolder.loader);

            Glide.with(activity)
                    .load(item.getThumbUrl())
                    .apply(options)
                    .into(videoViewHolder.thumbnail);

            // The title is the last URL segment without its extension, with underscores shown as
            // spaces: ".../funny_cat.mp4" gives "funny cat". The index taken from fileName stays
            // valid after replaceAll because each underscore becomes one space. A segment without
            // '.' is shown whole.
            String fileName = item.getVideoUrl().substring(item.getVideoUrl().lastIndexOf('/') + 1);
            int dot = fileName.lastIndexOf(".");
            videoViewHolder.nameText.setText((fileName.replaceAll("_", " ")).substring(0, dot < 0 ? fileName.length() : dot));
            // Position 9 uses colors[3].
            videoViewHolder.nameText.setBackgroundColor(ContextCompat.getColor(activity, colors[position % colors.length]));

            // item is fixed at bind time and supplies the player's URLs, while the playlist start
            // comes from the holder's position at tap time.
            videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.animateClick(videoViewHolder.mainLayout);

                    // Playlist of up to 20 videos starting at the clicked one, wrapping around
                    final ArrayList<VideoItem> list = new ArrayList<>();
                    int start = videoViewHolder.getAdapterPosition();

                    // With fewer than 20 videos the playlist is the whole list in its own order,
                    // starting at index 0 rather than at the tapped video. Otherwise 20 are taken
                    // from the tap position with wrap-around: with 30 videos and a tap at 25, it
                    // holds 25 to 29 and then 0 to 14.
                    if (videos.size() < 20) {
                        list.addAll(videos);
                    } else {
                        for (int i = 0; i < 20; i++) {
                            list.add(videos.get(start));
                            start = start + 1;
                            // The reset follows the increment, so get never sees an index equal to
                            // videos.size().
                            if (start == videos.size())
                                start = 0;
                        }
                    }

                    // While no interstitial is loading, the player opens only from
                    // AdCallback.onComplete; while one is loading, it opens at once.
                    if (!AdManager.interstitialLoading) {
                        AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The playlist goes as a Serializable extra, and videourl and
                                // thumburl name the tapped video in it.
                                intent.putExtra("objclass", list);
                                intent.putExtra("justcheck", "categoryalltype");
                                intent.putExtra("categoryname", categoryName);
                                intent.putExtra("videourl", item.getVideoUrl());
                                intent.putExtra("thumburl", item.getThumbUrl());
                                activity.startActivity(intent);
                                // The transition is overridden right after startActivity so that
                                // it applies to this launch.
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        });
                    } else {
                        Intent intent = new Intent(activity, VideoPlayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("objclass", list);
                        intent.putExtra("justcheck", "categoryalltype");
                        intent.putExtra("categoryname", categoryName);
                        intent.putExtra("videourl", item.getVideoUrl());
                        intent.putExtra("thumburl", item.getThumbUrl());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }

                }
            });
        } else if (viewtype == 1) {
            try {
                final AdViewHolder adViewHolder = ((AdViewHolder) holder);
                // Clearing the container first removes a previous ad's views from a recycled
                // holder before a new banner is loaded into it.
                if (adViewHolder.adLayout != null)
                    adViewHolder.adLayout.removeAllViews();

                // The fallback text is hidden and the container shown; any exception here is only
                // printed.
                adViewHolder.adText.setVisibility(View.GONE);
                adViewHolder.adLayout.setVisibility(View.VISIBLE);
                BannerAdHelper.loadNativeBanner(activity, adViewHolder.adLayout);

            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        } else if (viewtype == 3) {
            try {
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // The row's heading shows the same category name that is sent to the player.
                categoryViewHolder.titleText.setText(categoryName);

                // Each bind of position 0 fills allItems anew with the videos list, reversed.
                allItems.clear();
                allItems.addAll(videos);
                Collections.reverse(allItems);

                // A new adapter and layout manager are made on each bind of position 0, and
                // setAdapter drops the previous ones.
                final HorizontalVideoAdapter adapter = new HorizontalVideoAdapter(activity, allItems, categoryName);

                final LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                categoryViewHolder.recyclerView.setLayoutManager(manager);
                categoryViewHolder.recyclerView.setAdapter(adapter);
                // setOnScrollListener keeps only one listener, so a rebind replaces the earlier
                // one rather than adding a second that would append another copy on each load.
                categoryViewHolder.recyclerView.setOnScrollListener(new EndlessScrollListener(manager) {
                    @Override
                    public void onLoadMore(int i) {

                        // A copy is shuffled, so the grid's own list keeps its order. Each load
                        // appends a full shuffled copy, growing the row by videos.size().
                        ArrayList<VideoItem> shuffled = new ArrayList<>(videos);
                        // Seeding from System.nanoTime gives a different order on each load.
                        Collections.shuffle(shuffled, new Random(System.nanoTime()));

                        allItems.addAll(shuffled);
                        adapter.notifyItemChanged(allItems.size());
                    }
                });

            } catch (Exception ex) {
                System.out.println("HHH..." + ex.toString());
            }
        }

        // Runs for every cell type, the row and ad cells included.
        animateItem(holder.itemView, position);
    }

    /**
     * Cells play popup_in only the first time a position beyond the furthest one seen is bound.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.popup_in));
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // Every index of videos is a position, so the row and ad cells replace videos rather than
        // being added to the count.
        return videos.size();
    }

    // Position 0 is the horizontal category row, every seventh position an ad
    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first because 0 % 7 is also 0; in the other order the row would
        // become an ad.
        if (position == 0)
            return 3;
        else if (position % 7 == 0)
            return 1;
        else
            return 0;
    }

    /**
     * Keeps the ad cell's fallback text and the container that loadNativeBanner fills.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        TextView adText;
        LinearLayout adLayout;

        AdViewHolder(View itemView) {
            super(itemView);

            adText = (TextView) itemView.findViewById(R.id.txtAdvertiseLibrary);
            adLayout = (LinearLayout) itemView.findViewById(R.id.llFacebookNative);

        }
    }

    /**
     * Keeps the nested RecyclerView for the horizontal row and its heading.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView titleText;

        CategoryViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclarViewhorizontal);
            titleText = (TextView) itemView.findViewById(R.id.tvCategoryName);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout, thumbLayout;
        public TextView nameText;
        public ImageView thumbnail, loader;
        public CardView cardView;

        /**
         * Fixed at creation from the display metrics; binding never changes them.
         */
        private final int itemWidth, itemHeight;

        public VideoViewHolder(View itemView) {
            super(itemView);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_lay);
            thumbnail = (ImageView) itemView.findViewById(R.id.videoimg);
            thumbLayout = (LinearLayout) itemView.findViewById(R.id.ll_videoimg);
            nameText = (TextView) itemView.findViewById(R.id.videoname);
            loader = (ImageView) itemView.findViewById(R.id.loadinggifview);
            cardView = (CardView) itemView.findViewById(R.id.mycardview);

            // At 1080x1920 px with a 10 px layoutpadding (padding 20), itemWidth is
            // (1080-20)/2 = 530. itemHeight is (1920-20)/2 - 130 = 820, and height is
            // 820 - (820-530)/3 = 724.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;
            final int noOfColumns = 2;
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;
            itemWidth = (screenWidth - (padding)) / noOfColumns;

            // The extra 130 px comes off before the blend below, so at the same screen size these
            // cells are lower than the downloaded grid's.
            itemHeight = (screenHeight - (padding)) / noOfColumns - 130;
            // A third of the gap between itemHeight and itemWidth is taken off, so the cell stays
            // taller than wide whenever itemHeight is larger than itemWidth.
            int height = itemHeight - ((itemHeight - itemWidth) / 3);

            // thumbLayout's inflated layout params are changed in place and set again so the new
            // size takes effect.
            final ViewGroup.LayoutParams params = thumbLayout.getLayoutParams();
            params.height = height;
            params.width = itemWidth;
            thumbLayout.setLayoutParams(params);
        }
    }
}
