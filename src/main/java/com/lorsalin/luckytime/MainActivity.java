/*
 * Runs sign-in in up to four network-backed steps: an optional referral check, Google sign-in, a
 * login POST, then an ad-settings POST. The click handler validates the mobile field and opens
 * progressDialog, which the listener classes share and close depending on the outcome.
 * ReferralResponseListener comes back here by launching the Google intent with RC_SIGN_IN, and
 * LoginResponseListener calls loadAdSettings. onActivityResult fills username, email, token and
 * imei, and LoginRequest reads them from these fields when Volley builds its body.
 */
package com.lorsalin.luckytime;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import unnamed.ApiConfig;

/**
 * Sign-in screen. The mobile field holds the mobile number and the referral field an optional
 * referral code. With a code, the server checks it before Google sign-in; without one, Google
 * sign-in starts at once.
 */
public class MainActivity extends Activity {

    // Layout View
    EditText referralField, mobileField;
    private Button loginButton;
    /**
     * READ_PHONE_STATE is the only permission requested; getDeviceId in onActivityResult needs it.
     */
    private String[] phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    GoogleSignInClient googleSignInClient;

    /**
     * Created anew on each valid click, before any request or sign-in intent starts; the listener
     * classes and onActivityResult dismiss it without a null check, so they rely on it already
     * existing.
     */
    ProgressDialog progressDialog;

    /**
     * imei and token start empty so they can be sent before they are set; username and email have
     * no default and are set only in onActivityResult.
     */
    String imei = "", username, email, token = "";

    /**
     * Links the sign-in intent, whether launched here or from ReferralResponseListener, to its
     * result in onActivityResult.
     */
    int RC_SIGN_IN = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Firebase is initialized here, before onActivityResult later reads the instance token.
        FirebaseApp.initializeApp(this);
        // The permission is asked for at start; onActivityResult checks it again and ends the
        // login attempt if it is still denied.
        requestPhoneStatePermission();

        // EditText
        referralField = (EditText) findViewById(R.id.et_username);
        mobileField = (EditText) findViewById(R.id.et_password);

        // Button
        loginButton = (Button) findViewById(R.id.btn_login_page);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Because requestEmail was set, account.getEmail returns the address that LoginRequest
        // sends as "email".
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // LoginButton
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The first check rejects an empty or all-space field. The second rejects short
                // input, so "98765" (5 characters) fails, while a ten-digit number passes.
                if (mobileField.getText().toString().trim().equals("")) {
                    mobileField.setError("Please Enter Mobile No");
                    mobileField.requestFocus();
                } else if (mobileField.getText().length() < 10) {
                    mobileField.setError("Please Enter Valid Mobile No");
                    mobileField.requestFocus();
                } else {

                    progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("Please Wait....");
                    progressDialog.show();

                    // Only the referral path checks connectivity first; the direct path launches
                    // the sign-in intent without checking.
                    if (!referralField.getText().toString().equals("")) {
                        if (ApiConfig.isOnline(MainActivity.this)) {
                            checkReferral(MainActivity.this, referralField.getText().toString().trim());
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent i = googleSignInClient.getSignInIntent();
                        startActivityForResult(i, RC_SIGN_IN);
                    }
                }
            }
        });

    }

    @SuppressLint("InlinedApi")
    private void requestPhoneStatePermission() {
        // requestPermissions returns at once and the user's choice arrives later, so callers keep
        // going without waiting for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(phonePermissions, 1234);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {

            // The Task returned from this call is always completed, no need to attach a listener.

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, which sends
                // control to the catch that closes the dialog.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    username = account.getDisplayName();
                    email = account.getEmail();

                    // Each login builds a new Volley queue, and the login request is the only
                    // request added to it.
                    RequestQueue queue = Volley.newRequestQueue(this);

                    // The instance token is read at this moment and sent as "token" by
                    // LoginRequest.
                    token = FirebaseInstanceId.getInstance().getToken();
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // check for phone  state permission
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // Without the permission there is no login, so the attempt ends here.
                        progressDialog.dismiss();
                        requestPhoneStatePermission();
                    } else {

                        // taking imei number
                        imei = telephonyManager.getDeviceId();

                        Request postRequest = new LoginRequest(this, Request.Method.POST, ApiConfig.baseUrl + ApiConfig.LOGIN_PATH,
                                new LoginResponseListener(this), new LoginErrorListener(this));
                        //Adding request to the queue
                        postRequest.setShouldCache(false);
                        // Caching is off, so every attempt goes to the network. With a 20000 ms
                        // timeout, one retry and a backoff of 1.0, the first try waits 20 s and
                        // the retry waits 20 + 20 × 1.0 = 40 s, so the error listener can take
                        // about 60 s to run.
                        postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                        queue.add(postRequest);

                    }

                }
            } catch (ApiException e) {
                progressDialog.dismiss();
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.

                Log.i("gogleerror", "error-->" + e.getMessage());
                Toast.makeText(this, "Your account not verify,Please Choose account", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Checks the referral code with the server; on success Google sign-in is started
    static void checkReferral(MainActivity activity, String referral) {
        // Static and handed the activity explicitly; the caller has already trimmed the code, and
        // the listeners reach the activity's dialog and sign-in client.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = ApiConfig.baseUrl + ApiConfig.REFERRAL_PATH;
        Request postRequest = new ReferralRequest(activity, Request.Method.POST, url,
                new ReferralResponseListener(activity), new ReferralErrorListener(activity), referral);
        //Adding request to the queue
        postRequest.setShouldCache(false);
        // Same policy as the login request: no caching, 20 s first timeout and one retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(postRequest);
    }

    // Loads the ad settings of the signed-in user and then opens the main screen
    static void loadAdSettings(MainActivity activity) {
        // Called by LoginResponseListener after it stores the ids and sets KEY_LOGGED_IN;
        // AdSettingsRequest reads those ids from Prefs when it is sent.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = ApiConfig.baseUrl + ApiConfig.ADS_PATH;
        Request postRequest = new AdSettingsRequest(activity, Request.Method.POST, url,
                new AdSettingsResponseListener(activity), new AdSettingsErrorListener(activity));
        //Adding request to the queue
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(postRequest);
    }
}
