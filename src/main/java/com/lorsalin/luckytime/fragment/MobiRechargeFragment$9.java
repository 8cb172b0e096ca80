package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.FormRequest;
import unnamed.Prefs;
import unnamed.ResponseCallbacks;

/**
 * Request whose parameters are only the stored user_id and unique_id.
 */
final class MobiRechargeFragment$9 extends FormRequest {
    private MobiRechargeFragment fragment;

    /**
     * The method argument is not used; 1 is always passed on.
     */
    MobiRechargeFragment$9(MobiRechargeFragment fragment, int method, String url, ResponseCallbacks.Success listener, ResponseCallbacks.Failure errorListener) {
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
