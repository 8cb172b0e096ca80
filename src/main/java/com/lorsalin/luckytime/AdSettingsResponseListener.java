package com.lorsalin.luckytime;

import android.content.Intent;

import com.application.oneadpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Response;
import unnamed.SessionPrefs;

final class AdSettingsResponseListener implements Response.Listener {
    private MainActivity activity;

    AdSettingsResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            JSONObject jSONObject = new JSONObject(response.toString());
            // On status "1", all seven ad keys must be present; otherwise JSONException stops
            // storing midway. Spellings such as "interstrial" must match the server.
            if (jSONObject.getString("status").equals("1")) {
                JSONObject ads = jSONObject.getJSONObject("ads");
                SessionPrefs.putString(this.activity, SessionPrefs.BANNER, "" + ads.getString("banner"));
                SessionPrefs.putString(this.activity, SessionPrefs.BANNER2, "" + ads.getString("banner2"));
                SessionPrefs.putString(this.activity, SessionPrefs.BANNER3, "" + ads.getString("banner3"));
                SessionPrefs.putString(this.activity, SessionPrefs.INTERSTITIAL, "" + ads.getString("interstrial"));
                SessionPrefs.putString(this.activity, SessionPrefs.REWARD_VIDEO, "" + ads.getString("reward_video"));
                SessionPrefs.putString(this.activity, SessionPrefs.STARTAPP_VIDEO, "" + ads.getString("startapp_video"));
                SessionPrefs.putString(this.activity, SessionPrefs.AD_STATUS, "" + ads.getString("ad_status"));
                // The dialog is dismissed before finish so it does not outlive the activity's
                // window.
                this.activity.progressDialog.dismiss();
                SessionPrefs.putBoolean(this.activity, SessionPrefs.IS_LOGGED_IN, true);
                Intent intent = new Intent(this.activity, SlideMenuActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                // Called right after startActivity and finish, so the slide animation applies to
                // this transition.
                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            }
            // Any other status closes the dialog and leaves the user here without a message.
            this.activity.progressDialog.dismiss();
            return;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
