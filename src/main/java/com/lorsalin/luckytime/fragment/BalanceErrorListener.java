package com.lorsalin.luckytime.fragment;

import unnamed.RequestError;
import unnamed.ServerResponse;

final class BalanceErrorListener implements ServerResponse.ErrorListener{
    private BalanceReportFragment fragment;
    BalanceErrorListener(BalanceReportFragment context) {
        this.fragment = context;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        // On failure the dialog closes and the button keeps its layout text.
        this.fragment.progressDialog.dismiss();
    }
}
