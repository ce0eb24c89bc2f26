/*
 * Shows a list of StatusModel in a RecyclerView with an ad slot after each run of four videos;
 * adapter positions are mapped back to list indexes by one formula, used both in binding and in
 * the click handler, which must stay in step with getItemCount and getItemViewType. Video slots
 * get a thumbnail and a title cut from the video URL, and ad slots are filled by BannerAdHelper.
 * Tapping a thumbnail builds a list of up to 20 videos, opens VideoPlayActivity with a slide
 * animation, either directly or through AdManager's interstitial step, and logs a Firebase
 * Analytics event.
 */
package daily.watch.video.status.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.ActivityUIData.VideoPlayActivity;
import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.model.StatusModel;

import java.util.ArrayList;

/**
 * Same layout as the category list but over StatusModel: each position is a video card or an ad
 * slot, and the ad slots come between the videos, so every video is shown as a card.
 */
public class LanguageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The adapter keeps the caller's list reference, so the caller must notify the adapter before
     * changes to that list are shown.
     */
    private ArrayList<StatusModel> videos;
    private Activity activity;

    String categoryName;

    /**
     * Chosen by adapter position, ad slots included, so two videos on either side of an ad do not
     * take neighbouring colours.
     */
    private final int[] colors = {R.color.c1, R.color.c2, R.color.c3,
            R.color.c4, R.color.c5, R.color.c6};


    /**
     * Set once in the constructor from the activity and used only by the click handler.
     */
    FirebaseAnalytics analytics;

    public LanguageVideoAdapter(Activity activity, ArrayList<StatusModel> videos, String categoryName)
    {
        this.videos = videos;
        this.activity = activity;
        this.categoryName = categoryName;
        analytics = FirebaseAnalytics.getInstance(activity);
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

        if (viewType == 0) {
            return new LanguageVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videoimg, parent, false));
        } else if (viewType == 1) {
            return new LanguageAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false));
        } else {
            // getItemViewType yields only 0 or 1, so this null is not returned for any position of
            // this adapter.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        int viewType = getItemViewType(position);


        if (viewType == 0) {

            // Position 3 maps to video 3, since 4 / 5 is 0; position 12 maps to video 10, since 13
            // / 5 is 2 for the ad slots at 4 and 9.
            final LanguageVideoViewHolder videoHolder = (LanguageVideoViewHolder) holder;

            // Each ad slot before this position moves the video index back by one.
            final StatusModel item = videos.get(position - (position + 1) / 5);

            // The loader image is loaded on every bind, separately from the thumbnail, and
            // Glide.with(activity) ties both requests to the activity's lifecycle.
            Glide.with(activity)
                    .load(R.drawable.stylish_loader) //Loading por default
                    .into(videoHolder.loadingView);

            // CenterCrop is applied first and RoundedCorners with a 1 pixel radius second, and
            // only the thumbnail gets these options.
            RequestOptions options = new RequestOptions()
                    .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(1)});

            Glide.with(activity)
                    .load(item.getThumbUrl())
                    .apply(options)
                    .into(videoHolder.thumbnail);

            // The title is the file name at the end of the video URL. A URL ending in
            // /my_cat_clip.mp4 shows "my cat clip", and only the last dot is cut, so "a.b.mp4"
            // shows "a.b"; a name without a dot is shown whole.
            String videoTitle = item.getVideoUrl().substring(item.getVideoUrl().lastIndexOf('/') + 1);
            // If the URL has no "/", lastIndexOf gives -1 and the substring above keeps the whole
            // URL as the starting title.
            videoTitle = videoTitle.replaceAll("_", " ");
            int dot = videoTitle.lastIndexOf(".");
            videoHolder.titleView.setText(videoTitle.substring(0, dot < 0 ? videoTitle.length() : dot));


            // Position 5 (video 4) gets colors[5], and position 6 wraps round to colors[0].
            videoHolder.titleView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, colors[position % colors.length]));

            // The listener is set on thumbnailContainer only, and mainLayout is just passed to
            // AppUtils.animateClick.
            videoHolder.thumbnailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtils.animateClick(videoHolder.mainLayout);

                    ArrayList<StatusModel> list = new ArrayList<>();

                    // Read at click time, so the index follows where the holder sits now; the next
                    // line takes off the ad slots before it, as in binding.
                    int indexVal = videoHolder.getAdapterPosition();
                    indexVal -= (indexVal + 1) / 5;

                    // Up to 20 videos starting at the clicked one, wrapping around
                    if (videos.size() < 20) {
                        // With fewer than 20 videos the whole list is sent in its own order from
                        // index 0, not starting at the tapped video.
                        list.addAll(videos);
                    } else {

                        // With 25 items and indexVal 22 the list holds 22, 23 and 24, then 0
                        // through 16.
                        for (int i = 0; i < 20; i++) {

                            // This branch has at least 20 videos, so the 20 picks never repeat
                            // one; indexVal resets to 0 right after passing the last index.
                            list.add(videos.get(indexVal));
                            indexVal++;

                            if (indexVal == videos.size()) {
                                indexVal = 0;
                            }
                        }
                    }


                    // Both branches build the same intent and slide animation, so a change to
                    // either must be made in each; here the player starts only inside onComplete.
                    if (!AdManager.interstitialLoading) {
                        AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The list goes through the Serializable overload of putExtra, so
                                // its items must be serializable for the launch to succeed.
                                intent.putExtra("objclass", list);
                                intent.putExtra("justcheck", "languagealltype");
                                intent.putExtra("categoryname", categoryName);
                                intent.putExtra("videourl", item.getVideoUrl());
                                intent.putExtra("thumburl", item.getThumbUrl());
                                activity.startActivity(intent);
                                // overridePendingTransition is called right after startActivity so
                                // the slide animation applies to this transition.
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        });
                    } else {
                        Intent intent = new Intent(activity, VideoPlayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("objclass", list);
                        intent.putExtra("justcheck", "languagealltype");
                        intent.putExtra("categoryname", categoryName);
                        intent.putExtra("videourl", item.getVideoUrl());
                        intent.putExtra("thumburl", item.getThumbUrl());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }


                    // The event is logged as soon as the tap is handled, without waiting for
                    // onComplete, so it counts taps rather than videos that actually started.
                    Bundle params = new Bundle();
                    params.putString("ButtonClick", "watch_videos");
                    analytics.logEvent("WatchVideoActivity", params);
                }
            });


        } else if (viewType == 1) {

            try {
                final LanguageAdViewHolder languageAdViewHolder = (LanguageAdViewHolder) holder;

                // Emptied first because a recycled holder can still hold the ad view from an
                // earlier position.
                if (languageAdViewHolder.adContainer != null) {
                    languageAdViewHolder.adContainer.removeAllViews();
                }

                languageAdViewHolder.adTitle.setVisibility(View.GONE);
                languageAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                BannerAdHelper.loadNativeBanner(activity, languageAdViewHolder.adContainer);
            } catch (Exception e) {
                // Any exception while binding the ad slot is caught and its stack trace printed,
                // so the rest of the list still binds.
                e.printStackTrace();
            }
        }
    }

    /**
     * 9 videos give 9 + 8 / 4 = 11 positions, with ads at 4 and 9 and the last video at 10; an
     * empty list gives 0, since -1 / 4 truncates to 0.
     */
    @Override
    public int getItemCount() {
        // One ad slot after every four videos that another video follows.
        return videos.size() + (videos.size() - 1) / 4;
    }

    public class LanguageVideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public ImageView thumbnail;
        public LinearLayout thumbnailContainer;
        public TextView titleView;
        public ImageView loadingView;
        public CardView cardView;

        /**
         * Used only in this constructor to size the thumbnail container.
         */
        private final int itemWidth;
        private final int itemHeight;

        public LanguageVideoViewHolder(View view) {
            super(view);

            mainLayout = (LinearLayout) view.findViewById(R.id.ll_main_lay);
            thumbnail = (ImageView) view.findViewById(R.id.videoimg);
            thumbnailContainer = (LinearLayout) view.findViewById(R.id.ll_videoimg);
            titleView = (TextView) view.findViewById(R.id.videoname);
            loadingView = (ImageView) view.findViewById(R.id.loadinggifview);
            cardView = (CardView) view.findViewById(R.id.mycardview);

            // The sizes come from the whole display rather than the RecyclerView's width and are
            // fixed when the holder is created.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            int pad = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;

            itemWidth = (width - pad) / 2;
            itemHeight = ((height - pad) / 2) - 130;

            // On a 720 x 1280 display with pad 32, itemWidth is 344 and itemHeight 624 - 130 =
            // 494, so newHeight is 494 - 150 / 3 = 444, a third of the way from the height toward
            // the width.
            int newHeight = itemHeight - (itemHeight - itemWidth) / 3;

            ViewGroup.LayoutParams layoutParams = thumbnailContainer.getLayoutParams();
            layoutParams.height = newHeight;
            layoutParams.width = itemWidth;
            thumbnailContainer.setLayoutParams(layoutParams);

        }
    }

    /**
     * Holder for an ad slot; its label and container are looked up once and reused on every bind.
     */
    public class LanguageAdViewHolder extends RecyclerView.ViewHolder {
        TextView adTitle;
        LinearLayout adContainer;

        LanguageAdViewHolder(View itemView) {
            super(itemView);
            adTitle = (TextView) itemView.findViewById(R.id.txtAdvertiseLibrary);
            adContainer = (LinearLayout) itemView.findViewById(R.id.llFacebookNative);
        }
    }
}
