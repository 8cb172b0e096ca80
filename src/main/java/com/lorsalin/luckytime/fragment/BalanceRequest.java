package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.FormRequest;
import unnamed.PreferenceStore;
import unnamed.ServerResponse;

/**
 * The method argument is ignored, and 1 is always passed to the superclass.
 */
final class BalanceRequest extends FormRequest{
    private BalanceReportFragment fragment;
    BalanceRequest(BalanceReportFragment context, int method, String url, ServerResponse.Listener listener, ServerResponse.ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.fragment = context;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Sends the same two ids as the other balance and notification requests, read from
        // preferences with "" as the default.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceStore.getString(this.fragment.getActivity(), PreferenceStore.userIdKey, ""));
        params.put("unique_id", PreferenceStore.getString(this.fragment.getActivity(), PreferenceStore.uniqueIdKey, ""));
        return params;
    }
}
