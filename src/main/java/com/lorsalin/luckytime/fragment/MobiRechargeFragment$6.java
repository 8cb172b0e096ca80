package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import unnamed.Prefs;

/**
 * Builds the recharge parameters from the fragment's fields as they are when getParams runs.
 */
final class MobiRechargeFragment$6 extends StringRequest {
    private MobiRechargeFragment fragment;

    /**
     * The method argument is not used; 1 is always passed to the superclass.
     */
    MobiRechargeFragment$6(MobiRechargeFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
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
        String mobile = fragment.mobileInput.getText().toString();
        params.put("mobile", mobile);
        params.put("payment_by", fragment.paymentBy);
        params.put("amount", fragment.amount);
        params.put("barcode", fragment.barcode);
        return params;
    }
}
