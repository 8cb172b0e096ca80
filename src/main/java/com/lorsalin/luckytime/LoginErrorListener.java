package com.lorsalin.luckytime;

import unnamed.RequestError;
import unnamed.Response;

/**
 * A login failure only dismisses the dialog; no message is shown.
 */
final class LoginErrorListener implements Response.ErrorListener {
    private MainActivity activity;

    LoginErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        this.activity.progressDialog.dismiss();
    }
}
