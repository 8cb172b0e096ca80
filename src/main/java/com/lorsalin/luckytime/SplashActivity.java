package com.lorsalin.luckytime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import unnamed.ApiConfig;
import unnamed.Prefs;

/**
 * Launch screen. It loads remote settings, then after a delay either opens login or checks the
 * account with the server.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The 3000 ms delay gives the remote read time to fill ApiConfig; a status check waits in
     * steps of this delay until the base URL has arrived.
     */
    private static int splashDelayMillis = 3000;  // millisecond

    private DatabaseReference databaseReference;

    private final Handler handler = new Handler();

    // posts the stored user ids; an active account gets its ad settings saved and the menu opened
    static void checkAccountStatus(SplashActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        String url = ApiConfig.baseUrl + ApiConfig.USER_STATUS_PATH;
        Request stringRequest = new AccountStatusRequest(activity, Request.Method.POST, url,
                new AccountStatusListener(activity), new AccountStatusErrorListener(activity));
        // Every status check goes to the server rather than using a cached reply.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));

        requestQueue.add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);//set layout in this activity.

        FirebaseApp.initializeApp(this);

        if(ApiConfig.isOnline(this)==true){
            databaseReference = FirebaseDatabase.getInstance().getReference();
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot){
                    // copies the remote values into ApiConfig
                    ApiConfig.baseUrl = dataSnapshot.child("abc").getValue().toString();
                    ApiConfig.remoteValue = dataSnapshot.child("mnhrol").getValue().toString();
                    ApiConfig.remoteSetting = dataSnapshot.child("hgyuw").getValue().toString();
                    ApiConfig.taskUrl = dataSnapshot.child("werti").getValue().toString();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toast.makeText(SplashActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });

            //new Handler is use to execute runnable after some time delay.
            final SplashActivity activity = this;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A user who is not logged in goes to MainActivity. A logged-in user must pass
                    // the server status check before the menu opens.
                    if ((Prefs.getBoolean(activity, Prefs.KEY_LOGGED_IN, false)) == false) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (ApiConfig.baseUrl.equals("")) {
                        // The remote settings have not arrived yet, so the check waits another delay.
                        handler.postDelayed(this, splashDelayMillis);
                    } else {
                        // Connectivity is checked again because the connection may have dropped
                        // during the delay.
                        if(ApiConfig.isOnline(activity)==true) {
                            SplashActivity.checkAccountStatus(activity);
                        }else {
                            Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, splashDelayMillis);
        }else {
            // When offline at launch nothing is scheduled, so the splash stays on screen until the
            // app is relaunched.
            Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that was left before its delay ended opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

}
