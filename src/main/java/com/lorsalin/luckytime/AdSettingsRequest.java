/*
 * Builds the form-encoded POST body for the ad-settings request from the user id and unique id
 * that LoginResponseListener saved to Prefs after a successful login.
 */
package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import unnamed.Prefs;

final class AdSettingsRequest extends StringRequest {
    private MainActivity activity;

    AdSettingsRequest(MainActivity mainActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // The method argument is ignored; POST is always passed to the parent.
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = mainActivity;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Volley calls getParams when it builds the body, so both ids are read at send time and
        // pick up the values written just before loadAdSettings queued this request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", Prefs.getString(this.activity, Prefs.KEY_USER_ID, ""));
        map.put("unique_id", Prefs.getString(this.activity, Prefs.KEY_UNIQUE_ID, ""));
        return map;
    }
}
