/*
 * Handles a failed login request by only closing the progress dialog; unlike the referral and
 * ad-settings error listeners, it shows no message.
 */
package com.lorsalin.luckytime;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoginErrorListener implements Response.ErrorListener {
    private MainActivity activity;

    LoginErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
    }
}
