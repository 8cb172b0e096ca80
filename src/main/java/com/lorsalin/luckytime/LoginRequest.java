package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

final class LoginRequest extends StringRequest {
    private MainActivity activity;

    LoginRequest(MainActivity mainActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = mainActivity;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        // The referral field is sent as "referral" and the mobile field as "mobile". username
        // and email come from the Google account and must be non-null when the request is sent.
        map.put("referral", this.activity.referralField.getText().toString());
        map.put("mobile", this.activity.mobileField.getText().toString());
        map.put("imei", this.activity.imei.toString());
        map.put("token", this.activity.token.toString());
        map.put("username", this.activity.username.toString());
        map.put("email", this.activity.email.toString());
        return map;
    }
}
