/*
 * Handles the server's reply to the account-status post sent from the splash screen. The reply is
 * parsed as JSON. A status of "1" stores the ad settings from its "ads" object in Prefs and opens
 * the slide menu. Any other status shows a blocking dialog whose OK button closes the splash, and
 * a reply that isn't JSON or lacks a key only raises a toast.
 */
package com.lorsalin.luckytime;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.application.oneadpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import unnamed.Prefs;

final class AccountStatusListener implements Response.Listener {
    final SplashActivity activity;

    AccountStatusListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(Object response) {
        // The listener is registered untyped, so the body arrives as Object; StringRequest
        // delivers it as a String.
        String serverResponse = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(serverResponse.toString());
            // getString throws JSONException if "status" or any ad key is missing. Keys already
            // written stay written, and the splash remains on screen with a message.
            if (jsonObject.getString("status").equals("1")) {
                // getString also turns a numeric 1 into "1", so either form of the status passes
                // the check above.
                JSONObject ads = jsonObject.getJSONObject("ads");
                // Every value is written before the menu opens, because SlideMenuActivity reads
                // the start-app id in its onCreate and TaskActivity reads the banner and
                // interstitial ids.
                Prefs.putString(this.activity, Prefs.KEY_BANNER_AD_UNIT, ads.getString("banner"));
                Prefs.putString(this.activity, Prefs.KEY_BANNER2_AD_UNIT, ads.getString("banner2"));
                Prefs.putString(this.activity, Prefs.KEY_BANNER3_AD_UNIT, ads.getString("banner3"));
                Prefs.putString(this.activity, Prefs.KEY_INTERSTITIAL_AD_UNIT, ads.getString("interstrial"));
                Prefs.putString(this.activity, Prefs.KEY_REWARDED_AD, ads.getString("reward_video"));
                Prefs.putString(this.activity, Prefs.KEY_STARTAPP_ID, ads.getString("startapp_video"));
                Prefs.putString(this.activity, Prefs.KEY_AD_STATUS, ads.getString("ad_status"));
                this.activity.startActivity(new Intent(this.activity, SlideMenuActivity.class));
                // Finishing drops the splash from the back stack, so back from the menu leaves the
                // app instead of returning here.
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
            // Back and outside taps can't dismiss the dialog; OK is the only way out, and it ends
            // the splash.
            builder.setCancelable(false);
            builder.setMessage("Your Account ACTIVE after check admin,try after some time");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    AccountStatusListener.this.activity.finish();
                }
            });
            builder.create().show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "Try Again...", Toast.LENGTH_SHORT).show();
        }
    }
}
