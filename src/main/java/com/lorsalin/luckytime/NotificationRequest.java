package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import unnamed.FormRequest;
import unnamed.PreferenceStore;
import unnamed.ServerResponse;

/**
 * The method argument is ignored, and 1 is always passed to the superclass.
 */
final class NotificationRequest extends FormRequest{
    private VoiceNotificationActivity activity;
    NotificationRequest(VoiceNotificationActivity context, int method, String url, ServerResponse.Listener listener, ServerResponse.ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.activity = context;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Both ids are read from preferences at send time and are "" when never stored.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceStore.getString(this.activity, PreferenceStore.userIdKey, ""));
        params.put("unique_id", PreferenceStore.getString(this.activity, PreferenceStore.uniqueIdKey, ""));
        return params;
    }
}
