/*
 * Builds the account-status POST that the splash sends, with its form fields read from Prefs when
 * Volley asks for the body.
 */
package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import unnamed.Prefs;

final class AccountStatusRequest extends StringRequest {
    private SplashActivity activity;

    AccountStatusRequest(SplashActivity splashActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // The method argument is not used; POST is always passed to the superclass.
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = splashActivity;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Volley calls getParams when it encodes the body, so the ids are read at send time; an
        // unset key is sent as an empty string.
        Map<String, String> hashMap = new HashMap();
        hashMap.put("user_id", Prefs.getString(this.activity, Prefs.KEY_USER_ID, ""));
        hashMap.put("unique_id", Prefs.getString(this.activity, Prefs.KEY_UNIQUE_ID, ""));
        return hashMap;
    }
}
