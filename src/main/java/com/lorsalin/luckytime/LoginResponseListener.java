package com.lorsalin.luckytime;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Response;
import unnamed.SessionPrefs;

/**
 * Handles the login reply. Status "1" stores the user data and moves on to ad settings. "5" means
 * a captcha failure. Any other status shows the server's message.
 */
final class LoginResponseListener implements Response.Listener {
    final MainActivity activity;

    LoginResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            JSONObject jSONObject = new JSONObject(response.toString());
            String status = jSONObject.getString("status");
            if (status.equals("1")) {
                // All eight keys are required. A missing key throws JSONException and stops
                // storing, leaving earlier fields saved. Spellings such as "refferal_key" must
                // match the server.
                JSONObject userData = jSONObject.getJSONObject("user_data");
                SessionPrefs.putString(this.activity, SessionPrefs.USER_ID, "" + userData.getString("user_id"));
                SessionPrefs.putString(this.activity, SessionPrefs.UNIQUE_ID, "" + userData.getString("unique_id"));
                SessionPrefs.putString(this.activity, SessionPrefs.REFERRAL, "" + userData.getString("referral"));
                SessionPrefs.putString(this.activity, SessionPrefs.REFERRAL_KEY, "" + userData.getString("refferal_key"));
                SessionPrefs.putString(this.activity, SessionPrefs.USERNAME, "" + userData.getString("username"));
                SessionPrefs.putString(this.activity, SessionPrefs.EMAIL, "" + userData.getString("email"));
                SessionPrefs.putString(this.activity, SessionPrefs.MOBILE, "" + userData.getString("mobile"));
                SessionPrefs.putString(this.activity, SessionPrefs.PROFILE, "" + userData.getString("profile"));
                // Logged-in is set before the account status check, so an inactive account is
                // stored as logged in too.
                SessionPrefs.putBoolean(this.activity, SessionPrefs.IS_LOGGED_IN, true);
                // An inactive account (status "0") still continues to loadAdSettings below.
                // Pressing OK on the dialog then closes this screen.
                if (userData.getString("status").equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setCancelable(false);
                    builder.setMessage("Your Account ACTIVE after check admin,try after some time");
                    builder.setPositiveButton("OK", new InactiveAccountDialogListener(this));
                    builder.create().show();
                }
                MainActivity.loadAdSettings(this.activity);
            } else if (status.equals("2")) {
                this.activity.progressDialog.dismiss();
                String message = jSONObject.getString("message");
                Toast.makeText(this.activity, "" + message, 0).show();
            } else if (status.equals("5")) {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, "Enter Valid Captcha", 0).show();
            } else {
                this.activity.progressDialog.dismiss();
                String message = jSONObject.getString("message");
                Toast.makeText(this.activity, "" + message, 0).show();
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
