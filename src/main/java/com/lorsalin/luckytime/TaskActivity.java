/*
 * Runs a timed viewing task. A banner is placed on top, a countdown of the stored task duration
 * starts at once, and an interstitial is loaded and shown as soon as it arrives. When the
 * countdown ends while the device is online, submitTask posts the completion through
 * TaskCompleteRequest, and TaskCompleteListener closes the screen on success. Leaving the app
 * through the interstitial, pressing back or destroying the activity cancels the countdown, so no
 * report is sent.
 */
package com.lorsalin.luckytime;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class TaskActivity extends AppCompatActivity {

    /**
     * Started in onCreate and cancelled on back, on destroy and when the interstitial sends the
     * user out of the app; a cancelled timer never reaches onFinish.
     */
    CountDownTimer countDownTimer=null;
    private RelativeLayout mainLayout,
            topAdLayout, backLayout;
    private AdView adView;

    /**
     * Read from Prefs with a 60000 ms default; it sets both the countdown length and the seconds
     * shown in the opening toast.
     */
    private int taskDurationMillis;

    private InterstitialAd interstitialAd;
    private String interstitialAdUnitId;

    // reports the finished task with the stored user ids and referral
    static void submitTask(TaskActivity activity) {
        // A failed request leaves the task unreported, and the user is told so.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // The URL is ApiConfig.taskUrl, filled in by the splash's remote read, and a new request
        // queue is created on every call.
        Request<String> stringRequest = new TaskCompleteRequest(activity, Request.Method.POST, ApiConfig.taskUrl,
                new TaskCompleteListener(activity), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(activity, "Try Again...", Toast.LENGTH_SHORT).show();
                    }
                });
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Cancelling before finish stops onFinish from posting a report after the user has left.
        if(countDownTimer!=null)
            countDownTimer.cancel();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_task);

        mainLayout = (RelativeLayout) findViewById(R.id.rlmain);
        topAdLayout = (RelativeLayout) findViewById(R.id.rltopad);
        backLayout = (RelativeLayout) findViewById(R.id.rlback);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner uses the unit id saved by AccountStatusListener, and AdLogListener only logs
        // its events.
        adView.setAdUnitId(Prefs.getString(this,Prefs.KEY_BANNER_AD_UNIT,""));
        adView.setAdListener(new AdLogListener());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        topAdLayout.addView(adView);    // Place Ad on top

        taskDurationMillis= Prefs.getInt(this,Prefs.KEY_TASK_DURATION,60000);

        // Integer division drops the remainder: 60000 shows 60 seconds, 45500 shows 45.
        Toast.makeText(TaskActivity.this, "Wait for ("+taskDurationMillis/1000+") Seconds", Toast.LENGTH_LONG).show();

        // Ticks every second, but onTick does nothing; only onFinish matters, after
        // taskDurationMillis.
        countDownTimer= new CountDownTimer(taskDurationMillis, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // The connection is checked at the end, not the start: if it is offline at that
                // moment, the report is not sent, a toast is shown and the screen stays open.
                if(ApiConfig.isOnline(TaskActivity.this)){
                    TaskActivity.submitTask(TaskActivity.this);
                }else {
                    Toast.makeText(TaskActivity.this,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        }.start();

        interstitialAdUnitId = Prefs.getString(this,Prefs.KEY_INTERSTITIAL_AD_UNIT,"");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
        final TaskActivity activity = this;
        // Ad callbacks arrive on the main thread, so setting the listener right after loadAd in
        // onCreate is still in time for onAdLoaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("admob", "adfail"+i);
            }

            @Override
            public void onAdClosed() {
                Log.i("admob", "adclose");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("admob", "adleft");
                super.onAdLeftApplication();

                // Tapping through the ad leaves the app and cancels the countdown, so a task whose
                // ad was clicked is never reported.
                if(activity.countDownTimer!=null) {
                    activity.countDownTimer.cancel();
                    Toast.makeText(activity, "Your Task Rejected", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown the moment it loads, over the countdown, which keeps
                // running behind it.
                if (activity.interstitialAd.isLoaded()) {
                    activity.interstitialAd.show();
                }
                Log.i("admob", "adload");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.i("admob", "adimpression");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.i("admob", "adclick");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("admob", "adopen");
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The back area goes through onBackPressed, so the timer is cancelled the same way as with
        // the system back button.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }




    /**
     * Attached only to the banner; it logs events and changes no state.
     */
    final class AdLogListener extends AdListener {
        @Override
        public void onAdOpened() {

            super.onAdOpened();
            Log.i("admob", "openad");
        }

        @Override
        public void onAdLeftApplication() {

            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.i("admob", "gdgfadload");
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen, such as one rotated away, no longer reports its task.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


}
