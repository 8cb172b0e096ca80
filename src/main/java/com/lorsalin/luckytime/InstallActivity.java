package com.lorsalin.luckytime;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.oneadpro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class InstallActivity extends AppCompatActivity {

    public static volatile boolean appInstalled = false;
    public static volatile boolean rewardPending = false;
    TextView installCountText;
    private RelativeLayout topAdLayout;
    private RelativeLayout bottomAdLayout;
    private AdView topAdView;
    private AdView bottomAdView;
    private RelativeLayout firstClickLayout, secondClickLayout;
    private String adUnitId;
    public static boolean adsAllowed = true;
    public static int rejectCount = 0;
    InterstitialAd interstitialAd;

    // Blocks new interstitials for three minutes
    static void startCooldown(InstallActivity activity) {
        new AdCooldownTimer(activity, 180000L, 1000L).start();
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(main, 0);

        // More launcher apps than at start means an app was installed meanwhile
        Prefs.putInt(InstallActivity.this, Prefs.KEY_APP_COUNT_CURRENT, pkgAppsList.size());
        if(Prefs.getInt(InstallActivity.this,Prefs.KEY_APP_COUNT_BASELINE,0) < Prefs.getInt(InstallActivity.this,Prefs.KEY_APP_COUNT_CURRENT,0))
            appInstalled = true;
        else
        appInstalled = false;

        if (appInstalled) {

            if (ApiConfig.isOnline(InstallActivity.this))
            {
                Toast.makeText(InstallActivity.this, "App install Done", Toast.LENGTH_LONG).show();
                Prefs.putInt(this, Prefs.KEY_APP_COUNT_BASELINE,pkgAppsList.size());

                rewardPending = false;
                rejectCount = 0;
                sendTaskStatus("1");
                Log.i("tasktoday","task-1");
                appInstalled = false;
            } else {
                Toast.makeText(InstallActivity.this, "Fail,Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }

        } else {
            if (rewardPending) {
                rewardPending = false;
                appInstalled = false;
                if (rejectCount == 2) {
                    rejectCount = 0;
                    Toast.makeText(InstallActivity.this, "Your Task Rejected", Toast.LENGTH_LONG).show();
                    sendTaskStatus("2");
                    Log.i("tasktoday","task-2");
                }

            }

            else {
                final RequestQueue requestQueue = Volley.newRequestQueue(InstallActivity.this);

                String url = ApiConfig.baseUrl + ApiConfig.INSTALL_PATH;
                Request<String> request = new InstallRequest(InstallActivity.this, Request.Method.POST, url,
                        new InstallCountListener(InstallActivity.this), new InstallErrorListener(InstallActivity.this), "0");
                request.setShouldCache(false);
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                requestQueue.add(request);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);

        firstClickLayout = (RelativeLayout)findViewById(R.id.rl1);
        firstClickLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        topAdLayout = (RelativeLayout)findViewById(R.id.rltopad);

        secondClickLayout = (RelativeLayout)findViewById(R.id.rl1);
        secondClickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

            }
        });

        bottomAdLayout = (RelativeLayout)findViewById(R.id.rlbottamad);

        installCountText = (TextView)findViewById(R.id.lblinstall);

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);

        Prefs.putInt(InstallActivity.this, Prefs.KEY_APP_COUNT_BASELINE, pkgAppsList.size());

        if (isNetworkAvailable()) {
            topAdView = new AdView(this);
            topAdView.setAdSize(AdSize.SMART_BANNER);
            topAdView.setAdUnitId(Prefs.getString(InstallActivity.this, Prefs.KEY_BANNER_AD_UNIT, ""));
            AdRequest adRequest = new AdRequest.Builder().build();
            topAdView.loadAd(adRequest);
            topAdLayout.addView(topAdView);
        }

        if (isNetworkAvailable()) {
            bottomAdView = new AdView(this);
            bottomAdView.setAdSize(AdSize.SMART_BANNER);
            bottomAdView.setAdUnitId(Prefs.getString(InstallActivity.this, Prefs.KEY_BANNER_AD_UNIT, ""));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            bottomAdView.loadAd(adRequest1);
            bottomAdLayout.addView(bottomAdView);
        }




    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void sendTaskStatus(final String taskType) {
        final RequestQueue requestQueue = Volley.newRequestQueue(InstallActivity.this);

        String url = ApiConfig.baseUrl + ApiConfig.INSTALL_PATH;
        Request<String> request = new InstallRequest(InstallActivity.this, Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        if (taskType.equals("1")) {
                            Toast.makeText(InstallActivity.this, "Your Task Completed Successfully !", Toast.LENGTH_LONG).show();
                            Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(2000);
                            MediaPlayer mp;
                            mp = MediaPlayer.create(InstallActivity.this, R.raw.coinsound);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }
                        String installs = jsonObject.getString("total_install");
                        String istall = jsonObject.getJSONObject("data").getString("install");
                        Prefs.putString(InstallActivity.this, Prefs.KEY_TOTAL_INSTALL, installs);
                        Prefs.putString(InstallActivity.this, Prefs.KEY_INSTALL, istall);
                        installCountText.setText("Install : " + istall + " / " + installs);

                    } else if (status.equals("2")) {
                        String message = jsonObject.getString("message");
                        Toast.makeText(InstallActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        String installs = jsonObject.getString("total_install");
                        String istall = jsonObject.getJSONObject("data").getString("install");
                        Prefs.putString(InstallActivity.this, Prefs.KEY_TOTAL_INSTALL, installs);
                        Prefs.putString(InstallActivity.this, Prefs.KEY_INSTALL, istall);
                        installCountText.setText("Install : " + istall + " / " + installs);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "Try Again...";
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(InstallActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        }, taskType);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(request);
    }

    public void onclick_back(View view) {
        finish();
    }

    public void onclick_accept(View view) {

        String total = Prefs.getString(InstallActivity.this, Prefs.KEY_TOTAL_INSTALL, "0");
        String installs = Prefs.getString(InstallActivity.this, Prefs.KEY_INSTALL, "0");

        if(adsAllowed) {
            if (!total.toString().equals(installs)) {
                adUnitId = Prefs.getString(InstallActivity.this, Prefs.KEY_INTERSTITIAL_AD_UNIT, "");

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new InterstitialListener(InstallActivity.this));
            } else {
                Toast.makeText(InstallActivity.this, "Your today task completed!", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(InstallActivity.this,"Try After Some Time",Toast.LENGTH_SHORT).show();
        }
    }

    static final class InstallCountListener implements Response.Listener<String> {
        private InstallActivity activity;

        InstallCountListener(InstallActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(String response) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    String installs = jsonObject.getString("total_install");
                    String istall = jsonObject.getJSONObject("data").getString("install");
                    Prefs.putString(activity, Prefs.KEY_TOTAL_INSTALL, installs);
                    Prefs.putString(activity, Prefs.KEY_INSTALL, istall);
                    activity.installCountText.setText("Install : " + istall + " / " + installs);
                } else if (status.equals("2")) {
                    String installs = jsonObject.getString("total_install");
                    String istall = jsonObject.getJSONObject("data").getString("install");
                    Prefs.putString(activity, Prefs.KEY_TOTAL_INSTALL, installs);
                    Prefs.putString(activity, Prefs.KEY_INSTALL, istall);
                    activity.installCountText.setText("Install : " + istall + " / " + installs);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static final class AdCooldownTimer extends CountDownTimer {
        AdCooldownTimer(InstallActivity activity, long millisInFuture, long countDownInterval) {
            super(180000, 1000);
        }

        @Override
        public final void onTick(long millis) {
            InstallActivity.adsAllowed = false;

        }

        @Override
        public final void onFinish() {
            InstallActivity.adsAllowed = true;
        }
    }

    static final class InstallErrorListener implements Response.ErrorListener {
        private InstallActivity activity;

        InstallErrorListener(InstallActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            String message = "Try Again...";
            if (error instanceof NetworkError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ServerError) {
                message = "The server could not be found. Please try again after some time!!";
            } else if (error instanceof AuthFailureError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ParseError) {
                message = "Parsing error! Please try again after some time!!";
            } else if (error instanceof NoConnectionError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof TimeoutError) {
                message = "Connection TimeOut! Please check your internet connection.";
            }
            Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
        }
    }

    static final class InstallRequest extends StringRequest {
        private InstallActivity activity;
        private String dump;

        InstallRequest(InstallActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String dump) {
            super(Request.Method.POST, url, listener, errorListener);
            this.activity = activity;
            this.dump = dump;
        }

        @Override
        protected final Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", Prefs.getString(activity, Prefs.KEY_USER_ID, ""));
            params.put("unique_id", Prefs.getString(activity, Prefs.KEY_UNIQUE_ID, ""));
            params.put("dump", dump);
            params.put("referral",Prefs.getString(activity,Prefs.KEY_REFERRAL,""));


            return params;
        }
    }

    static final class InterstitialListener extends AdListener {
        private InstallActivity activity;

        InterstitialListener(InstallActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);

            Log.i("admob", "adfail" + i);
        }

        @Override
        public final void onAdClosed() {
            Log.i("admob", "adclose");
        }

        @Override
        public final void onAdLeftApplication() {
            Log.i("admob", "adleft");
            super.onAdLeftApplication();
            InstallActivity.rewardPending = true;
            InstallActivity.appInstalled = false;
            InstallActivity.rejectCount++;
            InstallActivity.startCooldown(activity);



        }

        @Override
        public final void onAdLoaded() {
            super.onAdLoaded();

            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
            }
            Log.i("admob", "adload");
        }

        @Override
        public final void onAdImpression() {
            super.onAdImpression();

            Log.i("admob", "adimpression");
        }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();

            Log.i("admob", "adclick");
        }

        @Override
        public final void onAdOpened() {
            super.onAdOpened();
            Log.i("admob", "adopen");
        }
    }
}
