package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import unnamed.Prefs;

/**
 * Request whose parameters are only the stored user_id and unique_id.
 */
final class MobiRechargeFragment$9 extends StringRequest {
    private MobiRechargeFragment fragment;

    /**
     * The method argument is not used; 1 is always passed on.
     */
    MobiRechargeFragment$9(MobiRechargeFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String userId = Prefs.getString(fragment.getActivity(), Prefs.KEY_USER_ID, "");
        params.put("user_id", userId);
        String uniqueId = Prefs.getString(fragment.getActivity(), Prefs.KEY_UNIQUE_ID, "");
        params.put("unique_id", uniqueId);
        return params;
    }
}
