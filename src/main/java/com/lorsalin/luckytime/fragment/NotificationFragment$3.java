package com.lorsalin.luckytime.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure handler that only closes the progress dialog, so the screen becomes usable again.
 */
final class NotificationFragment$3 implements Response.ErrorListener {
    private NotificationFragment fragment;

    NotificationFragment$3(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.fragment.progressDialog.dismiss();
    }
}
