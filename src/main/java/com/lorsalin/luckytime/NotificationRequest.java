/*
 * Builds the voice notification list request, which posts the stored user id and unique id as form
 * fields read from preferences.
 */
package com.lorsalin.luckytime;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.Prefs;

/**
 * The method argument is ignored, and POST is always passed to the superclass.
 */
final class NotificationRequest extends StringRequest{
    private VoiceNotificationActivity activity;
    NotificationRequest(VoiceNotificationActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Volley calls getParams when it encodes the POST body, so the ids are read at send time,
        // not when the request is constructed.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.getString(this.activity, Prefs.KEY_USER_ID, ""));
        params.put("unique_id", Prefs.getString(this.activity, Prefs.KEY_UNIQUE_ID, ""));
        return params;
    }
}
