package com.lorsalin.luckytime.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure handler for the recharge request: it logs, closes the dialog and tells the user.
 */
final class MobiRechargeFragment$5 implements Response.ErrorListener {
    private MobiRechargeFragment fragment;

    MobiRechargeFragment$5(MobiRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("Volley", "Error");
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "Try Again...", Toast.LENGTH_SHORT).show();
    }
}
