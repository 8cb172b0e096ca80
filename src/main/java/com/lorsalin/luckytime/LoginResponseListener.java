/*
 * Interprets the login reply to LoginRequest. Status "1" saves the returned profile fields to
 * Prefs; for an active account it then marks the user logged in and chains into
 * MainActivity.loadAdSettings, whose listeners later close the progress dialog. Every other branch
 * closes the dialog itself: status "5" shows a fixed captcha message, and the rest show the
 * server's "message".
 */
package com.lorsalin.luckytime;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import unnamed.Prefs;

final class LoginResponseListener implements Response.Listener {
    /**
     * Package-visible so that InactiveAccountDialogListener can reach the activity and finish it.
     */
    final MainActivity activity;

    LoginResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONObject userData = jsonObject.getJSONObject("user_data");
                // All eight profile fields are written before the account's own status is read, so
                // an inactive account still leaves its ids in Prefs. The server key "refferal_key"
                // fills KEY_REFERRAL_CODE. A missing key throws partway through, which keeps the
                // earlier writes and reaches the catch.
                Prefs.putString(this.activity, Prefs.KEY_USER_ID, "" + userData.getString("user_id"));
                Prefs.putString(this.activity, Prefs.KEY_UNIQUE_ID, "" + userData.getString("unique_id"));
                Prefs.putString(this.activity, Prefs.KEY_REFERRAL, "" + userData.getString("referral"));
                Prefs.putString(this.activity, Prefs.KEY_REFERRAL_CODE, "" + userData.getString("refferal_key"));
                Prefs.putString(this.activity, Prefs.KEY_USERNAME, "" + userData.getString("username"));
                Prefs.putString(this.activity, Prefs.KEY_EMAIL, "" + userData.getString("email"));
                Prefs.putString(this.activity, Prefs.KEY_MOBILE, "" + userData.getString("mobile"));
                Prefs.putString(this.activity, Prefs.KEY_PROFILE, "" + userData.getString("profile"));
                // An inactive account (status "0") is not stored as logged in and gets no ad
                // settings. Pressing OK on the dialog closes this screen.
                if (userData.getString("status").equals("0")) {
                    this.activity.progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    // With the dialog not cancelable, back and outside taps do nothing, so OK is
                    // the only way out.
                    builder.setCancelable(false);
                    builder.setMessage("Your Account ACTIVE after check admin,try after some time");
                    builder.setPositiveButton("OK", new InactiveAccountDialogListener(this));
                    builder.create().show();
                } else {
                    Prefs.putBoolean(this.activity, Prefs.KEY_LOGGED_IN, true);
                    // The progress dialog stays open here; the ad-settings listeners are the ones
                    // that close it.
                    MainActivity.loadAdSettings(this.activity);
                }
            } else if (status.equals("2")) {
                this.activity.progressDialog.dismiss();
                String message = jsonObject.getString("message");
                Toast.makeText(this.activity, "" + message, Toast.LENGTH_SHORT).show();
            } else if (status.equals("5")) {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, "Enter Valid Captcha", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.progressDialog.dismiss();
                String message = jsonObject.getString("message");
                Toast.makeText(this.activity, "" + message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.progressDialog.dismiss();
        }
    }
}
