package com.lorsalin.luckytime;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import unnamed.Prefs;

final class InstallActivity$1 implements Response.Listener<String> {
    private InstallActivity activity;

    InstallActivity$1(InstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String obj) {
        String response_string = (String)obj;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response_string.toString());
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
