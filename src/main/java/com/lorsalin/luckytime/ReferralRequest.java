/*
 * Sends the referral code as the single "referral" form field of a POST to the referral path,
 * using the code fixed at construction.
 */
package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

final class ReferralRequest
        extends StringRequest {
    private String referral;

    ReferralRequest(MainActivity mainActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String referral) {
        // The method argument is ignored; POST is always passed to the parent.
        super(Request.Method.POST, url, listener, errorListener);
        this.referral = referral;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        // The code arrives already trimmed by MainActivity's click handler.
        map.put("referral", this.referral.toString());
        return map;
    }
}
