package com.lorsalin.luckytime;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failure is shown to the user; the splash stays on screen.
 */
final class AccountStatusErrorListener implements Response.ErrorListener {
    private SplashActivity activity;

    AccountStatusErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
