package com.lorsalin.luckytime.fragment;

import android.util.Log;

import unnamed.RequestError;
import unnamed.ResponseCallbacks;

/**
 * Failure handler for the recharge request; it only logs.
 */
final class MobiRechargeFragment$5 implements ResponseCallbacks.Failure {
    MobiRechargeFragment$5(MobiRechargeFragment fragment) {
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        Log.e("Volley", "Error");
    }
}
