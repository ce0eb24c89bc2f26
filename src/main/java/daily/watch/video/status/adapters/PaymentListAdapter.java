/*
 * Lists recent payments, one card per PaymentItem, each with a circular photo, the amount, the
 * name and the phone number. onCreateViewHolder and onBindViewHolder only forward to inflateHolder
 * and bindPayment, which inflate and fill each card. A card animates in the first time a new,
 * higher position is bound.
 */
package daily.watch.video.status.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.model.PaymentItem;

import java.util.ArrayList;

public class PaymentListAdapter extends RecyclerView.Adapter {
    Activity activity;
    ArrayList<PaymentItem> payments;
    private int lastPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder creates every holder, whatever the view type.
        bindPayment((PaymentViewHolder) holder, position);
    }

    public PaymentListAdapter(Activity activity, ArrayList<PaymentItem> paymentItems) {
        this.activity = activity;
        payments = paymentItems;
    }

    /**
     * viewType is ignored, so every position uses the same recent-payment layout.
     */
    public PaymentViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_payment_list, parent, false);
        return new PaymentViewHolder(view);

    }

    public void bindPayment(PaymentViewHolder holder, int position) {
        // A failure anywhere in this block is printed and the rest of the block is skipped,
        // animation included; fields set after the failure keep what the recycled holder showed
        // before.
        try {
            PaymentItem paymentItem = payments.get(position);
            // circleCropTransform crops the photo to a circle, and the thumbnail request shows the
            // loading GIF until the photo arrives.
            Glide.with(activity)
                    .load(paymentItem.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(Glide.with(activity)
                            .load(R.drawable.ic_loading_gif_transparant))
                    .into(holder.photo);
            // An amount of 50 is shown as Rs.50/-.
            holder.amountText.setText("Rs." + paymentItem.getAmount() + "/-");
            holder.nameText.setText(paymentItem.getName());
            holder.numberText.setText(paymentItem.getPhone());
            animateItem(holder.itemView, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * lastPosition only grows, so cards animate only the first time a position beyond the furthest
     * one seen is bound.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_left));
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView photo;
        public TextView amountText;
        public TextView nameText;
        public TextView numberText;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llMain);
            photo = itemView.findViewById(R.id.imgPhoto);
            amountText = itemView.findViewById(R.id.tvAmount);
            nameText = itemView.findViewById(R.id.tvName);
            numberText = itemView.findViewById(R.id.tvNumber);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            // Each card is a quarter of the screen less 30 px: at 1080 px wide, (1080-30)/4 = 262
            // px, because integer division drops the fraction.
            int width = (screenWidth - 30)/4;

            final ViewGroup.LayoutParams params = container.getLayoutParams();
            // Only the width is fixed; the height follows the card's content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = width;
            container.setLayoutParams(params);

        }
    }
}
