/*
 * Parses the ad-settings reply. On status "1" it copies each ad unit id and the ad status from the
 * "ads" object into Prefs, marks the user logged in and replaces the sign-in screen with
 * SlideMenuActivity. Any other status, or a reply that fails to parse, only closes the progress
 * dialog and leaves the user on MainActivity.
 */
package com.lorsalin.luckytime;

import android.content.Intent;

import com.application.oneadpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import unnamed.Prefs;

final class AdSettingsResponseListener implements Response.Listener {
    private MainActivity activity;

    AdSettingsResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            if (jsonObject.getString("status").equals("1")) {
                JSONObject ads = jsonObject.getJSONObject("ads");
                // getString throws JSONException on a missing key, so a reply without, say,
                // "banner3" keeps the two earlier writes, skips the rest and ends in the catch
                // without navigating.
                Prefs.putString(this.activity, Prefs.KEY_BANNER_AD_UNIT, "" + ads.getString("banner"));
                Prefs.putString(this.activity, Prefs.KEY_BANNER2_AD_UNIT, "" + ads.getString("banner2"));
                Prefs.putString(this.activity, Prefs.KEY_BANNER3_AD_UNIT, "" + ads.getString("banner3"));
                Prefs.putString(this.activity, Prefs.KEY_INTERSTITIAL_AD_UNIT, "" + ads.getString("interstrial"));
                Prefs.putString(this.activity, Prefs.KEY_REWARDED_AD, "" + ads.getString("reward_video"));
                Prefs.putString(this.activity, Prefs.KEY_STARTAPP_ID, "" + ads.getString("startapp_video"));
                Prefs.putString(this.activity, Prefs.KEY_AD_STATUS, "" + ads.getString("ad_status"));
                this.activity.progressDialog.dismiss();
                Prefs.putBoolean(this.activity, Prefs.KEY_LOGGED_IN, true);
                // Calling finish() after startActivity drops the sign-in screen from the back
                // stack, and the transition set right after makes the switch slide left.
                Intent intent = new Intent(this.activity, SlideMenuActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            }
            this.activity.progressDialog.dismiss();
            return;
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.activity.progressDialog.dismiss();
        }
    }
}
