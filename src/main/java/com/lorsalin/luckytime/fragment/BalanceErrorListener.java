/*
 * Volley error callback for the balance report request; any failure only dismisses the fragment's
 * progress dialog, so the balance button keeps its layout text.
 */
package com.lorsalin.luckytime.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BalanceErrorListener implements Response.ErrorListener{
    private BalanceReportFragment fragment;
    BalanceErrorListener(BalanceReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.fragment.progressDialog.dismiss();
    }
}
