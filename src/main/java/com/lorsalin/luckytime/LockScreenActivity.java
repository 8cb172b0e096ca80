/*
 * Shows a lock-screen style activity with the current date, battery level, temperature, voltage
 * and charging state between two banner ads, and closes it when its main container is swiped from
 * start to end. On creation it also loads a rewarded video and an interstitial ad, and shows each
 * one as soon as it loads. When the interstitial shows, a ten-second CountDownTimer starts; if it
 * runs out before the ad is closed, clicked or left, a POST goes to the bonus endpoint. The base
 * URL for that POST is taken from a Firebase value stored in ApiConfig.baseUrl. BatteryReceiver
 * keeps the battery and date views current from system broadcasts until onDestroy unregisters it.
 */
package com.lorsalin.luckytime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorsalin.luckytime.textview.TvRobotoLight;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class LockScreenActivity extends FragmentActivity {
    InterstitialAd interstitialAd;
    /**
     * Static, so it is shared by every instance of the activity. The only code that touches it is
     * BroadcastCall, which sets it to false on its first broadcast.
     */
    public static boolean firstRun = true;
    private TextView temperatureView;
    private TvRobotoLight dateView;
    private TextView batteryView;
  private TextView voltageView;
   private TextView stateView1;
    private TextView stateView2;
    private TextView stateView3;
    /**
     * Registered for battery and time broadcasts in onCreate and unregistered in onDestroy, so it
     * updates views only while the activity exists.
     */
    private BatteryReceiver batteryReceiver;

    private RelativeLayout topContainer;
private RelativeLayout adContainer;
    private RewardedVideoAd rewardedAd;
   private DatabaseReference dataRef;
    /**
     * Stays null until the interstitial loads, because onAdLoaded creates it. onDestroy checks it
     * for null for that reason.
     */
    CountDownTimer countDownTimer;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_screen);

        dateView = (TvRobotoLight) findViewById(R.id.fragment_lockscreen_tvDate);
       batteryView = (TextView) findViewById(R.id.fragment_lockscreen_tvBattery);
        temperatureView = (TextView) findViewById(R.id.tvTemp);
        voltageView = (TextView) findViewById(R.id.tvVol);

        topContainer = (RelativeLayout) findViewById(R.id.fragment_lockscreen_top_container);
        adContainer = (RelativeLayout) findViewById(R.id.native_ad_container);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // Both banners read the same stored unit ID and are added to separate containers, one at
        // the top and one in the ad area.
        mAdView.setAdUnitId(Prefs.getString(this,Prefs.KEY_BANNER_AD_UNIT,""));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        topContainer.addView(mAdView);


        AdView mAdView2 = new AdView(this);
        mAdView2.setAdSize(AdSize.BANNER);
        mAdView2.setAdUnitId(Prefs.getString(this,Prefs.KEY_BANNER_AD_UNIT,""));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);
        adContainer.addView(mAdView2);


        batteryReceiver = new BatteryReceiver();
        // Runs once after the first layout pass, so the battery view's position on screen is known
        // by the time it is read.
        batteryView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());



        Calendar calendar = Calendar.getInstance();
        // Gives day, month and four-digit year separated by " / ", with a trailing space.
        // BatteryReceiver repeats the same pattern so the date looks the same after a clock
        // refresh.
        SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy ");

        String date = df.format(calendar.getTime());

        dateView.setText(date);

  // This cast needs the container's parent to be a CoordinatorLayout; any other parent throws
  // ClassCastException here.
  CoordinatorLayout.LayoutParams coParams
                = (CoordinatorLayout.LayoutParams) findViewById(R.id.fragment_lockscreen_container).getLayoutParams();

        SwipeDismissBehavior behavior
                = new android.support.design.widget.SwipeDismissBehavior();
        behavior.setSwipeDirection(android.support.design.widget.SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        behavior.setStartAlphaSwipeDistance(2);
        // When the swipe completes, the listener finishes the activity, so a start-to-end swipe is
        // how this screen is closed.
        behavior.setListener(new SwipeDismissListener());

        coParams.setBehavior(behavior);

        stateView1 = (TextView) findViewById(R.id.tv_state_1);
        stateView2 = (TextView) findViewById(R.id.tv_state_2);
        stateView3 = (TextView) findViewById(R.id.tv_state_3);

        // Battery and clock broadcasts
     final IntentFilter intentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registration instead of waiting for the next change.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // TIME_TICK arrives once a minute and can only be received by a receiver registered in
        // code, which is why it is added here. The date line can therefore lag a day change by up
        // to a minute.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);



        StartAppSDK.init(this, Prefs.getString(this,Prefs.KEY_STARTAPP_ID,""), true);
        StartAppAd.disableSplash();

        dataRef = FirebaseDatabase.getInstance().getReference();

        // The listener is attached to the database root, so a change anywhere in the database
        // fires onDataChange again and rewrites the base URL. A bonus request reads
        // ApiConfig.baseUrl only when it is sent, so it always uses the latest value.
        dataRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                    ApiConfig.baseUrl= dataSnapshot.child("abc").getValue().toString();

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        String rewardAdUnitId = Prefs.getString(this,Prefs.KEY_REWARDED_AD,"");

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // The ad unit ID comes from Prefs, like the other ad units. The listener below decides
        // what happens once the video loads.
        rewardedAd.loadAd(rewardAdUnitId,
                new AdRequest.Builder().build());


        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            public void onRewardedVideoCompleted() {


            }

            public void onRewardedVideoAdLeftApplication() {
            }

            public void onRewardedVideoAdClosed() {
            }

            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            public void onRewardedVideoAdLoaded() {
               // The ad is shown as soon as it loads, with no user action. The reward callbacks
               // are empty, so nothing is granted here when the video is watched.
               if (rewardedAd.isLoaded())
                {
                    rewardedAd.show();
                }
            }

            public void onRewardedVideoAdOpened() {
            }

            public void onRewarded(RewardItem reward) {
            }

            public void onRewardedVideoStarted() {
            }
        });







        String interstitialAdUnitId = Prefs.getString(this,Prefs.KEY_INTERSTITIAL_AD_UNIT,"");
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(interstitialAdUnitId);

        AdRequest adRequest3 = new AdRequest.Builder()

                .build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest3);

        // The timer that onAdLoaded starts is stopped by onAdClosed, onAdLeftApplication and
        // onAdClicked. So the bonus request goes out only if the interstitial stays open,
        // untouched, for the full ten seconds.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i("admob", "adfail" + errorCode);
            }

            // Closing the ad before ten seconds have passed cancels the timer, so onFinish never
            // runs and no bonus request is sent.
            public void onAdClosed() {
                Log.i("admob", "adclose");
                countDownTimer.cancel();


            }

            public void onAdLeftApplication() {
                Log.i("admob", "adleft");
                super.onAdLeftApplication();
                countDownTimer.cancel();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                // The toast is shown right after show(), so its ten-second promise lines up with
                // the timer created just below.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    Toast.makeText(LockScreenActivity.this,"Watch 10 Second and WIN 0.5 ₹",Toast.LENGTH_LONG).show();

                     // Ask the server for the bonus once the ad stayed open for ten seconds
                     countDownTimer = new CountDownTimer(10000, 1000) {

                        // Ticks arrive each second but do nothing; only onFinish matters.
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            // If there is no connection when the timer ends, the bonus request is
                            // skipped and never retried.
                            if (isNetworkAvailable()) {

                                // A new request queue is built for each bonus attempt and is not
                                // reused.
                                RequestQueue requestQueue = Volley.newRequestQueue(LockScreenActivity.this);
                                StringRequest request = new StringRequest(
                                        Request.Method.POST,
                                        ApiConfig.baseUrl + ApiConfig.BONUS_PATH,
                                        new Response.Listener<String>() {
                                            @Override

                                            public void onResponse(String response) {
                                                // A response without a "status" key, or one that is
                                                // not valid JSON, throws JSONException. That is
                                                // caught here and only logged, so the user gets no
                                                // message.
                                                try {
                                                    String status;

                                                    JSONObject jsonObj = new JSONObject(response);

                                                    status = jsonObj.getString("status");
                                                    // The status is compared as the string "1"; any
                                                    // other value is ignored silently.
                                                    if (status.equals("1")) {

                                                        Toast.makeText(LockScreenActivity.this, "You Win Bonus..!", Toast.LENGTH_LONG).show();
                                                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                                                        // Vibrates for 2000 milliseconds, which is two
                                                        // seconds.
                                                        v.vibrate(2000);

                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        },
                                        error -> Toast.makeText(LockScreenActivity.this, "Try Again...", Toast.LENGTH_SHORT).show()) {

                                    @Override
                                    protected Map<String, String> getParams() {

                                        // Volley sends these values as form parameters of the
                                        // POST. If a key was never stored, Prefs returns an empty
                                        // string for it.
                                        Map<String, String> hashMap = new HashMap<>();
                                        hashMap.put("user_id", Prefs.getString(LockScreenActivity.this, Prefs.KEY_USER_ID, ""));
                                        hashMap.put("unique_id", Prefs.getString(LockScreenActivity.this, Prefs.KEY_UNIQUE_ID, ""));


                                        return hashMap;
                                    }
                                };

                                // Caching is turned off so each bonus POST reaches the server
                                // instead of being answered from a stored response.
                                request.setShouldCache(false);
                                // Worked case: the first attempt times out after 20000 ms. The one
                                // retry adds 20000 × 1.0 to get 40000 ms, so a silent server keeps
                                // the request alive for about 60 seconds before the error toast.
                                request.setRetryPolicy(new DefaultRetryPolicy(
                                        20000,
                                        1,
                                        1.0f
                                ));

                                requestQueue.add(request);
                            }

                        }



                    }.start();
                }
                // Logged whether or not the ad was actually shown.
                Log.i("admob", "adload");
            }

            public void onAdImpression() {
                super.onAdImpression();
                Log.i("admob", "adimpression");
            }

            public void onAdClicked() {
                super.onAdClicked();
                Log.i("admob", "adclick");
                countDownTimer.cancel();
            }

            public void onAdOpened() {
                super.onAdOpened();
                Log.i("admob", "adopen");
            }
        });






    }











    /**
     * Counts a network that is still connecting as available.
     */
    final boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo returns null. The NullPointerException
            // this causes is caught below, so the method returns false in that case.
            isAvailable = networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {

        }
        return isAvailable;
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if the interstitial loaded, hence the null check. Cancelling it
        // keeps onFinish from starting a request after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch ignores that case.
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {

        }
    }
    /**
     * Removes itself on its first call, so the measurement runs only once even though global
     * layout events keep firing.
     */
    final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private LockScreenActivity activity = LockScreenActivity.this;

        @Override
        public void onGlobalLayout() {
            activity.batteryView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            int[] position = new int[2];
            activity.batteryView.getLocationOnScreen(position);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Distance in pixels from the top of the battery view to the bottom of the screen. For
            // example, a screen 1920 pixels high with the view's top at 1500 gives y = 420.
            int y = displayMetrics.heightPixels - position[1];


        }

    }

    /**
     * Handles both battery and clock broadcasts. It reaches the views through the outer activity,
     * so it must only be registered while that activity is alive.
     */
    final class BatteryReceiver extends BroadcastReceiver {

        private LockScreenActivity activity = LockScreenActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The raw level extra is shown with a "%" sign and is not divided by the scale
                // extra. If the extra is missing it defaults to 0.
                int level = intent.getIntExtra("level", 0);
                int plugged = intent.getIntExtra("plugged", 0);

                activity.batteryView.setText(level + "%");

                // Voltage is reported in millivolts. If it is missing, the 5000 default shows as
                // "5.00V".
                int voltage = intent.getIntExtra("voltage", 5000);

                // Temperature arrives in tenths of a degree Celsius. Integer division drops the
                // fraction, so 287 becomes 28.
                int temp = intent.getIntExtra("temperature", 0) / 10;

                activity.temperatureView.setText(temp + "°C");



                // Turns millivolts into volts with two decimals: 4150 becomes "4.15V".
                activity.voltageView.setText(String.format("%.2fV", voltage / 1000f));


                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                // Both charging and full count as charging, so a full battery still on the charger
                // keeps the state views at full opacity.
                activity.setStateAlpha(status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL);


            } else if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIME_TICK)
                    || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // A new formatter is built on each tick with the same pattern as onCreate, so the
                // date text keeps its format after a refresh.
                activity.dateView.setText(new SimpleDateFormat("dd / MM / yyyy ").format(Calendar.getInstance().getTime()));
            }


        }

    }

    /**
     * The three state views are fully opaque while charging and dimmed to 0.7 otherwise.
     * BatteryReceiver calls this on each battery change.
     */
    private void setStateAlpha(boolean isCharging) {
        if (isCharging) {
            stateView1.setAlpha(1.0f);
            stateView2.setAlpha(1.0f);
            stateView3.setAlpha(1.0f);
        } else {
            stateView1.setAlpha(0.7f);
            stateView2.setAlpha(0.7f);
            stateView3.setAlpha(0.7f);
        }
    }

     /**
      * Connects the swipe behavior set in onCreate to the activity's lifecycle.
      */
     final class SwipeDismissListener implements SwipeDismissBehavior.OnDismissListener {

        private LockScreenActivity activity = LockScreenActivity.this;

        @Override
        public void onDismiss(View view) {
            // Ends the activity once the container has been swiped away; it is not restarted here.
            activity.finish();
        }

        /**
         * Changes in drag state are ignored; only a finished dismissal has an effect.
         */
        @Override
        public void onDragStateChanged(int state) {

        }

    }


    /**
     * Its only effect is to set the static firstRun flag to false on the first broadcast it
     * receives; later broadcasts change nothing.
     */
    public class BroadcastCall extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            if (firstRun) {
                if (firstRun) {
                    firstRun = false;
                }
            }
        }
    }

}
