package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.FormRequest;
import unnamed.Prefs;
import unnamed.ResponseCallbacks;

/**
 * Notification request parameters: just the stored user_id and unique_id.
 */
final class NotificationFragment$4 extends FormRequest {
    private NotificationFragment fragment;

    /**
     * The method argument is not used; 1 is always passed to the superclass.
     */
    NotificationFragment$4(NotificationFragment fragment, int method, String url, ResponseCallbacks.Success listener, ResponseCallbacks.Failure errorListener) {
        super(1, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String userId = Prefs.get(fragment.getActivity(), Prefs.userIdKey, "");
        params.put("user_id", userId);
        String uniqueId = Prefs.get(fragment.getActivity(), Prefs.uniqueIdKey, "");
        params.put("unique_id", uniqueId);
        return params;
    }
}
