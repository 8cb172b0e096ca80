/*
 * POST request for the balance report screen, posting the stored user id and unique id as form
 * fields; it matches BalanceFetchRequest but holds a BalanceReportFragment.
 */
package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import unnamed.Prefs;

/**
 * The method argument is ignored, and POST is always passed to the superclass.
 */
final class BalanceRequest extends StringRequest{
    private BalanceReportFragment fragment;
    BalanceRequest(BalanceReportFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams() {
        // A new map is built on each call, so the values reflect preferences at send time.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.getString(this.fragment.getActivity(), Prefs.KEY_USER_ID, ""));
        params.put("unique_id", Prefs.getString(this.fragment.getActivity(), Prefs.KEY_UNIQUE_ID, ""));
        return params;
    }
}
