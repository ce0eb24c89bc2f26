/*
 * Shows a list of remote videos as thumbnail cards, each with a title drawn from its video URL,
 * and opens VideoPlayActivity on a tap, after an interstitial when none is loading. Each bind
 * loads a loading animation and the thumbnail with Glide, sets the title and a colour, and
 * installs a click handler that builds a playlist of at most 20 items from the bound list. A card
 * animates in the first time a new, higher position is bound, tracked by lastPosition. The item
 * list is held by reference, so the caller can grow it and notify the adapter.
 */
package daily.watch.video.status.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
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
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.model.VideoItem;

import java.util.ArrayList;

public class HorizontalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Background colours chosen by position modulo 6.
     */
    private final int[] colors = { R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6 };
    /**
     * Not copied: VideoListAdapter passes its allItems list here and appends to it, so
     * getItemCount and the playlist read the current contents.
     */
    private ArrayList<VideoItem> items;

    private Activity activity;

    /**
     * The highest position animated so far; starting at -1 lets position 0 animate on the first
     * bind.
     */
    private int lastPosition = -1;
    /**
     * Sent to the player as the categoryname extra.
     */
    String categoryName;
    public HorizontalVideoAdapter(Activity activity, ArrayList<VideoItem> items, String categoryname) {
        this.items = items;
        this.activity = activity;
        categoryName = categoryname;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every position has type 0 and gets a
        // HorizontalVideoViewHolder.
        if (viewType == 0)
            return new HorizontalVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_horizontallistimg, parent, false));
        else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewtype = getItemViewType(position);

        if (viewtype == 0) {

            final HorizontalVideoViewHolder videoViewHolder = (HorizontalVideoViewHolder) holder;

            final VideoItem item = items.get(position);

            // CenterCrop runs before RoundedCorners, so the 1 px rounding is applied to the
            // already cropped image.
            RequestOptions options = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(1)});
            // The loader view is filled with the stylish_loader drawable on every bind, separately
            // from the thumbnail request.
            Glide.with(activity)
                    .load(R.drawable.stylish_loader)
                    .into(videoViewHolder.loader);

            Glide.with(activity)
                    .load(item.getThumbUrl())
                    .apply(options)
                    .into(videoViewHolder.thumbnail);

            // The title is the last URL segment without its extension, with underscores shown as
            // spaces. The index stays valid because each replacement keeps the length. A segment
            // without '.' is shown whole.
            String fileName = item.getVideoUrl().substring(item.getVideoUrl().lastIndexOf('/')+1);
            int dot = fileName.lastIndexOf(".");
            videoViewHolder.nameText.setText((fileName.replaceAll("_", " ")).substring(0, dot < 0 ? fileName.length() : dot));
            // The colour index wraps every six positions: position 8 uses colors[2].
            videoViewHolder.nameText.setBackgroundColor(ContextCompat.getColor(activity, colors[position % colors.length]));

            // item is captured at bind time, so the player gets this card's URLs, while the
            // playlist start is read from the holder's position at tap time.
            videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.animateClick(videoViewHolder.mainLayout);

                    // Playlist of up to 20 videos starting at the clicked one, wrapping around
                    final ArrayList<VideoItem> list = new ArrayList<>();
                    int start = videoViewHolder.getAdapterPosition();

                    // With fewer than 20 items the playlist is the whole list in its own order,
                    // starting at index 0 rather than at the tapped card. Otherwise it takes 20 in
                    // a row from the tap position and wraps: with 25 items and a tap at 10 it
                    // holds items 10 to 24, then 0 to 4.
                    if (items.size() < 20){
                        list.addAll(items);
                    } else {
                        for (int i = 0; i < 20; i++){
                            list.add(items.get(start));
                            start = start + 1;
                            // The wrap check runs right after the increment, so start is below
                            // items.size() whenever get reads it.
                            if(start == items.size())
                                start = 0;
                        }
                    }

                    // While no interstitial is loading, the player is opened only from
                    // AdCallback.onComplete. While one is loading, the player opens at once and no
                    // ad is requested.
                    if (!AdManager.interstitialLoading) {
                        AdManager.showInterstitialWithFrequency(activity, "false", new AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // list is an ArrayList and goes as a Serializable extra; videourl
                                // and thumburl name the tapped video inside it.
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
        }

        // Runs for every bound holder, after the type-0 block.
        animateItem(holder.itemView, position);
    }

    /**
     * Because lastPosition only grows, scrolling back shows earlier cards without animation, and
     * only positions past the furthest one bound so far play slide_in_left.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_left));
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class HorizontalVideoViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout, thumbLayout;
        public TextView nameText;
        public ImageView thumbnail, loader;
        public CardView cardView;

        public HorizontalVideoViewHolder(View itemView) {
            super(itemView);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_lay);
            thumbnail = (ImageView) itemView.findViewById(R.id.videoimg);
            thumbLayout = (LinearLayout) itemView.findViewById(R.id.ll_videoimg);
            nameText = (TextView) itemView.findViewById(R.id.videoname);
            loader = (ImageView) itemView.findViewById(R.id.loadinggifview);
            cardView = (CardView) itemView.findViewById(R.id.mycardview);

            // With three columns at 1080x1920 and padding 20, itemWidth is (1080-20)/3 = 353 and
            // columnHeight is (1920-20)/3 = 633. itemHeight is 633 - (633 - 353/3)/3 = 633 - 172
            // = 461.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            // Each card takes a third of the padded screen width.
            final int noOfColumns = 3;
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;
            int itemWidth = (screenWidth - (padding)) / noOfColumns;

            int columnHeight = (itemView.getResources().getDisplayMetrics().heightPixels - (padding)) / noOfColumns;
            // The height lies a third of the way down from columnHeight toward a third of the item
            // width.
            int itemHeight = columnHeight - ((columnHeight - (itemWidth / 3)) / 3);

            // The computed size is written into thumbLayout's existing layout params and set again
            // so it takes effect.
            final ViewGroup.LayoutParams params = thumbLayout.getLayoutParams();
            params.height = itemHeight;
            params.width = itemWidth;
            thumbLayout.setLayoutParams(params);
        }
    }

}
