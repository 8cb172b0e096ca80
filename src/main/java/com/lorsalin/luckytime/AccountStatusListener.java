package com.lorsalin.luckytime;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.application.oneadpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.ResponseCallbacks;

/**
 * Handles the status reply. Status "1" stores the ad settings and opens the menu; any other status
 * shows a blocking notice.
 */
final class AccountStatusListener implements ResponseCallbacks.SuccessListener {
    final SplashActivity activity;

    AccountStatusListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onSuccess(Object response) {
        String serverResponse = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(serverResponse.toString());
            // getString throws JSONException if "status" or any ad key is missing. Keys already
            // written stay written, and the splash remains on screen.
            if (jsonObject.getString("status").equals("1")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("ads");
                AppPrefs.putString(this.activity, AppPrefs.bannerKey, new StringBuilder().append(jsonObject1.getString("banner")).append("").toString());
                AppPrefs.putString(this.activity, AppPrefs.banner2Key, new StringBuilder().append(jsonObject1.getString("banner2")).append("").toString());
                AppPrefs.putString(this.activity, AppPrefs.banner3Key, new StringBuilder().append(jsonObject1.getString("banner3")).append("").toString());
                AppPrefs.putString(this.activity, AppPrefs.interstitialKey, new StringBuilder().append(jsonObject1.getString("interstrial")).append("").toString());
                AppPrefs.putString(this.activity, AppPrefs.rewardVideoKey, new StringBuilder().append(jsonObject1.getString("reward_video")).append("").toString());
                // This must be stored before SlideMenuActivity starts, because its onCreate passes
                // this value to StartAppSDK.init.
                AppPrefs.putString(this.activity, AppPrefs.startAppIdKey, new StringBuilder().append(jsonObject1.getString("startapp_video")).append("").toString());
                AppPrefs.putString(this.activity, AppPrefs.adStatusKey, new StringBuilder().append(jsonObject1.getString("ad_status")).append("").toString());
                this.activity.startActivity(new Intent(this.activity, SlideMenuActivity.class));
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
            // The dialog is not cancelable, so OK is the only way out, and OK closes the splash.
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
        }
    }
}
