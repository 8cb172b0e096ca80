package com.lorsalin.luckytime.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure handler for the recharge request; it only logs.
 */
final class MobiRechargeFragment$5 implements Response.ErrorListener {
    MobiRechargeFragment$5(MobiRechargeFragment fragment) {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("Volley", "Error");
    }
}
