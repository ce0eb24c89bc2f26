/*
 * Shows a list of VideoItem in a RecyclerView and places an ad slot after each run of four videos,
 * so adapter positions and list indexes differ and are converted by the same formula in
 * onBindViewHolder and in the click handler. getItemCount and getItemViewType must agree on where
 * those slots fall. Video slots load a thumbnail and a title taken from the video URL, and ad
 * slots are handed to BannerAdHelper. A click on a video card builds a list of up to 20 videos and
 * opens VideoPlayActivity, either straight away or through AdManager's interstitial step,
 * depending on AdManager.interstitialLoading.
 */
package daily.watch.video.status.adapters;

import android.app.Activity;
import android.content.Intent;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.VideoPlayActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.model.VideoItem;

import java.util.ArrayList;

/**
 * Adapter over one flat list of VideoItem in which each position is either a video card or an ad
 * slot. The ad slots come between the videos, so every video is shown as a card.
 */
public class CategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<VideoItem> videos;
    private Activity activity;
    /**
     * The colour is picked by adapter position rather than video index, so the six-colour cycle
     * counts ad slots too.
     */
    private final int[] colors = {R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6};

    /**
     * Only passed on to VideoPlayActivity as the "categoryname" extra; nothing else here reads it.
     */
    String categoryName;

    public CategoryVideoAdapter(Activity activity, ArrayList<VideoItem> videos, String categoryName)
    {
        this.videos = videos;
        this.activity = activity;
        this.categoryName = categoryName;
    }

    // Every fifth item is an ad slot
    @Override
    public int getItemViewType(int position) {
        // Returns 1 for positions 4, 9, 14 and so on, and 0 otherwise. The ad slots come on top
        // of the videos (see getItemCount), so a list of 4 items has no ad slot and a list of 10
        // has two.
        return position % 5 == 4 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType yields only 0 or 1, so the null branch is not reached by this adapter's
        // own positions.
        if (viewType == 0) {
            return new CategoryVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videoimg, parent, false));
        } else if (viewType == 1) {
            return new CategoryAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == 0) {

            // Position 10 maps to video 8, because (10 + 1) / 5 is 2 for the ad slots at 4 and 9;
            // position 8 maps to video 7, since 9 / 5 is 1.
            final CategoryVideoViewHolder videoHolder = (CategoryVideoViewHolder) holder;

            // Each ad slot before this position moves the video index back by one.
            final VideoItem item = videos.get(position - (position + 1) / 5);

            // CenterCrop runs first and RoundedCorners with a 1 pixel radius second; these options
            // apply to the thumbnail only, and the loader image is shown untransformed.
            RequestOptions options = new RequestOptions()
                    .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(1)});

            // Glide.with(activity) ties both requests to the activity's lifecycle, and loading
            // into a recycled ImageView replaces the request it held for an earlier position.
            Glide.with(activity)
                    .load(R.drawable.stylish_loader) //Loading por default
                    .into(videoHolder.loadingView);

            Glide.with(activity)
                    .load(item.getThumbUrl())
                    .apply(options)
                    .into(videoHolder.thumbnail);

            // The title is the file name at the end of the video URL. A URL ending in
            // /my_cat_clip.mp4 shows "my cat clip", and only the last dot is cut, so "a.b.mp4"
            // shows "a.b"; a name without a dot is shown whole.
            String videoTitle = item.getVideoUrl().substring(item.getVideoUrl().lastIndexOf('/') + 1);
            // replaceAll takes a regular expression, but "_" has no special meaning in one, so
            // each underscore simply becomes a space.
            videoTitle = videoTitle.replaceAll("_", " ");
            int dot = videoTitle.lastIndexOf(".");
            videoHolder.titleView.setText(videoTitle.substring(0, dot < 0 ? videoTitle.length() : dot));


            // Position 5 (video index 4) gets colors[5], and position 6 wraps round to colors[0].
            videoHolder.titleView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[position % colors.length]));

            videoHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtils.animateClick(videoHolder.mainLayout);

                    // A fresh list is built on every click and filled with references taken from
                    // videos.
                    ArrayList<VideoItem> list = new ArrayList<>();

                    // getAdapterPosition is read at click time, so the index follows where the
                    // holder sits now rather than where it was bound; the next line removes the ad
                    // slots before it, as in binding.
                    int indexVal = videoHolder.getAdapterPosition();
                    indexVal -= (indexVal + 1) / 5;

                    // Up to 20 videos starting at the clicked one, wrapping around
                    if (videos.size() < 20) {
                        // Below 20 videos the whole list is passed in its own order from index 0,
                        // not starting at the clicked video.
                        list.addAll(videos);
                    } else {

                        // With 25 items and indexVal 22 the list holds 22, 23 and 24, then 0
                        // through 16.
                        for (int i = 0; i < 20; i++) {

                            list.add(videos.get(indexVal));
                            indexVal++;

                            if (indexVal == videos.size()) {
                                indexVal = 0;
                            }
                        }
                    }

                    // Both branches build the same intent, so a change to its extras has to be
                    // made in each; in this branch the player is started only from inside
                    // onComplete.
                    if (!AdManager.interstitialLoading) {
                        AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if a VideoPlayActivity is already
                                // in the task, the activities above it are closed rather than a
                                // new one being stacked on top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The list goes through the Serializable overload of putExtra, so
                                // its items must be serializable for the launch to work.
                                intent.putExtra("objclass", list);
                                intent.putExtra("justcheck", "categoryalltype");
                                intent.putExtra("categoryname", categoryName);
                                intent.putExtra("videourl", item.getVideoUrl());
                                intent.putExtra("thumburl", item.getThumbUrl());
                                activity.startActivity(intent);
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
                    }
                }
            });

        } else if (viewType == 1) {

            try {
                final CategoryAdViewHolder categoryAdViewHolder = (CategoryAdViewHolder) holder;

                // The container is emptied first because a recycled holder can still hold the ad
                // view from an earlier position.
                if (categoryAdViewHolder.adContainer != null) {
                    categoryAdViewHolder.adContainer.removeAllViews();
                }

                categoryAdViewHolder.adTitle.setVisibility(View.GONE);
                categoryAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                BannerAdHelper.loadNativeBanner(activity, categoryAdViewHolder.adContainer);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * An empty list gives 0, since (0 - 1) / 4 truncates to 0 in Java; 5 videos give 6 positions,
     * with the ad at 4 and the fifth video at 5, so the list never ends on an ad slot.
     */
    @Override
    public int getItemCount() {
        // One ad slot after every four videos that another video follows.
        return videos.size() + (videos.size() - 1) / 4;
    }

    /**
     * Holder for an ad slot; both views are looked up once here and reused each time the slot is
     * bound.
     */
    public class CategoryAdViewHolder extends RecyclerView.ViewHolder {
        TextView adTitle;
        LinearLayout adContainer;

        CategoryAdViewHolder(View itemView) {
            super(itemView);
            adTitle = (TextView) itemView.findViewById(R.id.txtAdvertiseLibrary);
            adContainer = (LinearLayout) itemView.findViewById(R.id.llFacebookNative);
        }
    }

    public class CategoryVideoViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout mainLayout;
        public ImageView thumbnail;
        public LinearLayout thumbnailContainer;
        public TextView titleView;
        public ImageView loadingView;
        public CardView cardView;

        /**
         * Both are used only inside this constructor to size the thumbnail container.
         */
        private final int itemWidth;
        private final int itemHeight;

        public CategoryVideoViewHolder(View view)
        {
            super(view);

            mainLayout = (LinearLayout) view.findViewById(R.id.ll_main_lay);
            thumbnail = (ImageView) view.findViewById(R.id.videoimg);
            thumbnailContainer = (LinearLayout) view.findViewById(R.id.ll_videoimg);
            titleView = (TextView) view.findViewById(R.id.videoname);
            loadingView = (ImageView) view.findViewById(R.id.loadinggifview);
            cardView = (CardView) view.findViewById(R.id.mycardview);

            // The sizes come from the whole display, not from the RecyclerView's own width, and
            // are fixed once when the holder is created.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            int pad = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;

            itemWidth = (width - pad) / 2;
            itemHeight = ((height - pad) / 2) - 130;

            // On a 1080 x 1920 display with pad 40, itemWidth is 520 and itemHeight 940 - 130 =
            // 810, so newHeight is 810 - 290 / 3 = 714: the height moves a third of the way toward
            // the width. If itemHeight is below itemWidth the difference is negative and the
            // height grows instead.
            int newHeight = itemHeight - (itemHeight - itemWidth) / 3;

            ViewGroup.LayoutParams layoutParams = thumbnailContainer.getLayoutParams();
            layoutParams.height = newHeight;
            layoutParams.width = itemWidth;
            thumbnailContainer.setLayoutParams(layoutParams);
        }
    }
}
