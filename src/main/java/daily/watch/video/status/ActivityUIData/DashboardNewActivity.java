/*
 * Shows the user's points, a set of reward tiles and a horizontal strip of recent payments that
 * scrolls by itself. onCreate wires every tile to onClick, which opens the matching screen through
 * AdManager when the network is up. It also gives the strip two scroll listeners: one doubles the
 * list with a shuffled copy, and the other pauses auto-scroll at the last item and reattaches the
 * adapter. loadPayments fills paymentItems from the server once per instance and only then
 * attaches the adapter. The handler drives the auto-scroll and is emptied in onDestroy, and the
 * points label is re-read from AppUtils on create and on each resume.
 */
package daily.watch.video.status.ActivityUIData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.midas.earnmoney.watchvideo.vidcash.R;

import daily.watch.video.status.CommonClass.AppUtils;
import daily.watch.video.status.CommonClass.EndlessScrollListener;
import daily.watch.video.status.OldDataPack.Invite_User;
import daily.watch.video.status.OldDataPack.Melvo_Vadhare_Coin;
import daily.watch.video.status.OldDataPack.PaisaUpado_Home;
import daily.watch.video.status.OldDataPack.ProfileActivity;
import daily.watch.video.status.OldDataPack.Rate_AppHome;
import daily.watch.video.status.OldDataPack.User_Detail;
import daily.watch.video.status.OldDataPack.ads.AdCallback;
import daily.watch.video.status.OldDataPack.ads.AdManager;
import daily.watch.video.status.OldDataPack.ads.BannerAdHelper;
import daily.watch.video.status.adapters.PaymentListAdapter;
import daily.watch.video.status.model.PaymentItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardNewActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    private TextView pointsText;
    /**
     * Starts true for each new instance and is cleared in onCreate, so loadPayments("1") runs once
     * per activity instance; a recreated activity loads again.
     */
    boolean initialLoad = true;
    private RecyclerView recentPaymentList;
    private PaymentListAdapter adapter;
    /**
     * Delay in milliseconds between auto-scroll steps; with scrollAmount at 10 px the strip moves
     * about 10 px every 10 ms, roughly 1000 px a second.
     */
    private long refreshDelay = 10;
    /**
     * Backing data for the strip, filled by loadPayments and doubled by each onLoadMore call.
     */
    private ArrayList<PaymentItem> paymentItems = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Pixels the strip is moved horizontally on each auto-scroll step.
     */
    private int scrollAmount = 10;
    /**
     * Runs the strip's auto-scroll and its end-of-list reset; emptied when the dashboard is
     * destroyed.
     */
    private Handler handler;
    public static int defaultSpan = 2;
    private LinearLayout dailyCheckLayout, scratchCardLayout, luckySpinnerLayout, videoStatusLayout, getCoinLayout, rateUsLayout, inviteLayout, newOffersLayout, myProfileLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_new);

        activity = this;

        AdManager.initAds(this, "Fail");

        // Called before any AppUtils read in this activity, such as the user id and points below.
        AppUtils.initPreferences("UserData");

        Integer.parseInt(AppUtils.getUserId());

        pointsText = findViewById(R.id.tvPoints);

        BannerAdHelper.loadBanner(activity, (RelativeLayout) findViewById(R.id.BannerAdsContainer));

        videoStatusLayout = findViewById(R.id.llVideoStatus);
        luckySpinnerLayout = findViewById(R.id.llLuckySpinner);
        dailyCheckLayout = findViewById(R.id.llDailyCheck);
        scratchCardLayout = findViewById(R.id.ll_ScratchCard);
        getCoinLayout = findViewById(R.id.llGetCoin);
        rateUsLayout = findViewById(R.id.ll_RateUs);
        inviteLayout = findViewById(R.id.ll_Invite);
        newOffersLayout = findViewById(R.id.ll_NewOffers);
        myProfileLayout = findViewById(R.id.ll_MyProfile);

        // Set here and again in onResume and onPostResume, so the label shows the stored value
        // after returning from another screen.
        pointsText.setText(AppUtils.getPoints());


        videoStatusLayout.setOnClickListener(this);
        getCoinLayout.setOnClickListener(this);
        luckySpinnerLayout.setOnClickListener(this);
        dailyCheckLayout.setOnClickListener(this);
        scratchCardLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        newOffersLayout.setOnClickListener(this);
        myProfileLayout.setOnClickListener(this);

        recentPaymentList = findViewById(R.id.rvRecentPayment);

        // Horizontal and not reversed, so items run left to right and the positive dx passed to
        // smoothScrollBy moves toward the end of the list.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        recentPaymentList.setLayoutManager(layoutManager);

        // Created here but attached to the strip only in loadPayments, once the first items are
        // in; onLoadMore and the end-of-list reset use this same instance.
        adapter = new PaymentListAdapter(activity, paymentItems);

        // Appends a shuffled copy of the whole current list, so each call doubles it: with 5
        // items, temp holds 5, the list grows to 10 and notifyItemRangeInserted(5, 5) reports the
        // new tail. The listener set here and the one added below both receive scroll events.
        recentPaymentList.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                ArrayList<PaymentItem> temp = new ArrayList<>();
                temp.addAll(paymentItems);
                Collections.shuffle(temp);
                paymentItems.addAll(temp);
                adapter.notifyItemRangeInserted(paymentItems.size() - temp.size(), temp.size());
            }
        });

        // Keeps the recent payments strip scrolling on its own
        handler = new Handler(Looper.getMainLooper());
        // Re-posts itself every refreshDelay ms, so it runs until removeCallbacks takes it off the
        // handler, at the latest in onDestroy.
        final Runnable autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                recentPaymentList.smoothScrollBy(scrollAmount, 0);
                handler.postDelayed(this, refreshDelay);
            }
        };

        // Once the last item is reached, the adapter is reset and scrolling starts over
        recentPaymentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // With no items, findLastCompletelyVisibleItemPosition returns -1
                // (RecyclerView.NO_POSITION), which equals totalItemCount - 1, so this branch also
                // runs on an empty strip.
                int totalItemCount = layoutManager.getItemCount();

                if (layoutManager.findLastCompletelyVisibleItemPosition() == (totalItemCount - 1)) {
                    // Takes the pending auto-scroll step off the handler so the strip rests at the
                    // end during the wait.
                    handler.removeCallbacks(autoScrollRunnable);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removing the adapter first makes the following setAdapter bind the
                            // items anew; auto-scroll resumes another 1000 ms later, so each
                            // end-of-list pause lasts about two seconds.
                            view.setAdapter(null);
                            view.setAdapter(adapter);
                            handler.postDelayed(autoScrollRunnable, 1000);
                        }
                    }, 1000);
                }
            }
        });

        // The first step runs one second after creation, and the runnable keeps itself going after
        // that.
        handler.postDelayed(autoScrollRunnable, 1000);

        if (initialLoad) {
            initialLoad = false;
            loadPayments("1");
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Integer.parseInt(AppUtils.getUserId());
        pointsText.setText(AppUtils.getPoints());
    }

    @Override
    public void onClick(View view) {
        // Offline, a tap only shows the toast; no tile is animated and nothing opens.
        if (AppUtils.isNetworkAvailable(this)) {
            switch (view.getId()) {
                // Each plain tile animates its layout, tests the network again and opens its
                // screen through AdManager.openActivityWithAd with "false".
                case R.id.llDailyCheck:
                    AppUtils.animateClick(dailyCheckLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, DailyCheckActivity.class, "false");

                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.llVideoStatus:
                    AppUtils.animateClick(videoStatusLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, WatchVideoActivity.class, "false");

                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.llLuckySpinner:
                    AppUtils.animateClick(luckySpinnerLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, SpinWheelActivity.class, "false");

                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.llGetCoin:
                    AppUtils.animateClick(getCoinLayout);

                    // With a stored email, AdManager.interstitialLoading picks the path: when
                    // true, PaisaUpado_Home opens through openActivityWithAd; when false, an
                    // interstitial is shown first.
                    if (!AppUtils.getEmail().equals("")) {
                        if (AdManager.interstitialLoading) {
                            if (AppUtils.isNetworkAvailable(this))
                                AdManager.openActivityWithAd(this, PaisaUpado_Home.class, "false");

                            else
                                Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                            // Returns instead of breaking, so onClick ends before the spin-wheel
                            // code that follows this if.
                            return;
                        } else {
                            // When the ad finishes, opens User_Detail and closes the dashboard; the
                            // return keeps the spin-wheel code below from running as well.
                            AdManager.showInterstitial(this, "true", new AdCallback() {
                                @Override
                                public void onComplete() {
                                    Intent intent = new Intent(DashboardNewActivity.this, User_Detail.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            return;
                        }
                    }
                    // Otherwise continues with the spin wheel
                    AppUtils.animateClick(luckySpinnerLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, SpinWheelActivity.class, "false");

                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_ScratchCard:
                    AppUtils.animateClick(scratchCardLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, ScratchCardActivity.class, "false");

                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_RateUs:
                    AppUtils.animateClick(rateUsLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, Rate_AppHome.class, "false");

                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_Invite:
                    AppUtils.animateClick(inviteLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, Invite_User.class, "false");

                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_NewOffers:
                    AppUtils.animateClick(newOffersLayout);
                    if (AppUtils.isNetworkAvailable(this))
                        AdManager.openActivityWithAd(this, Melvo_Vadhare_Coin.class, "false");
                    else
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_MyProfile:
                    AppUtils.animateClick(myProfileLayout);
                    // With a stored email the profile opens, through openActivityWithAd when
                    // interstitialLoading is true, otherwise after the interstitial completes and
                    // with the dashboard finished; with no email, User_Detail opens instead.
                    if (!AppUtils.getEmail().equals("")) {

                        if (AdManager.interstitialLoading) {
                            if (AppUtils.isNetworkAvailable(this))
                                AdManager.openActivityWithAd(this, ProfileActivity.class, "false");
                            else
                                Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                        } else {
                            AdManager.showInterstitial(this, "true", new AdCallback() {
                                @Override

                                public void onComplete() {

                                    Intent intent = new Intent(DashboardNewActivity.this, ProfileActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    } else {
                        if (AppUtils.isNetworkAvailable(this))

                            AdManager.openActivityWithAd(this, User_Detail.class, "false");

                        else
                            Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;


            }
        } else
            Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the right-slide animation replaces the default one for this exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pointsText.setText(AppUtils.getPoints());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, including the
        // auto-scroll runnable and any pending end-of-list reset, so none of them touches the
        // strip after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests one page of payment entries with category "CR" and the device id, using the API
     * service and key held statically by SplashActivity. The callback runs on the main thread,
     * turns the body's "data" array into PaymentItem objects appended to paymentItems and then
     * attaches the adapter.
     */
    public void loadPayments(String page) {
        String category = "CR";
        Call<ResponseBody> call = SplashActivity.apiService.getPaymentList(SplashActivity.pointApi, page, AppUtils.getDeviceId(), category);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A server error has no body: the strip stays as it was.
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getJSONArray throws when "data" is missing or is not an array, so the items,
                    // the adapter and the success check below are all skipped.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject paymentJson = jsonArray.getJSONObject(i);
                        // optString yields an empty string for a missing key, so an entry lacking
                        // a field still becomes an item.
                        String name = paymentJson.optString("name");
                        String img = paymentJson.optString("img");
                        String amount = paymentJson.optString("amount");
                        String phone = paymentJson.optString("phone");
                        String transaction = paymentJson.optString("transaction");

                        PaymentItem item = new PaymentItem();

                        item.setName(name);
                        item.setImage(img);
                        item.setAmount(amount);
                        item.setPhone(phone);
                        item.setTransaction(transaction);

                        paymentItems.add(item);
                    }

                    // Attached only here, so the strip stays empty until the first successful
                    // response.
                    recentPaymentList.setAdapter(adapter);

                    // When the reply's "success" is "1", "0" is stored under tempPoint; any other
                    // value leaves it as it was.
                    if (jsonObject.optString("success").equals("1")) {
                        AppUtils.putString("tempPoint", "0");
                    }

                } catch (JSONException e) {
                    // Items added before a parse error stay in paymentItems, but the adapter is
                    // not attached and tempPoint is not written.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure only prints the trace; on the first load the strip then stays
                // empty.
                t.printStackTrace();
            }
        });
    }
}
