package com.lorsalin.luckytime;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures are dropped, and the splash simply stays on screen.
 */
final class AccountStatusErrorListener implements Response.ErrorListener {
    AccountStatusErrorListener(SplashActivity splashActivity) {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
