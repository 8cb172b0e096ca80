/*
 * Handles a failed ad-settings request from MainActivity.loadAdSettings by closing the activity's
 * progress dialog and showing a short retry toast; nothing is stored and no screen is opened.
 */
package com.lorsalin.luckytime;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AdSettingsErrorListener implements Response.ErrorListener {
    private MainActivity activity;

    AdSettingsErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "Try Again...", Toast.LENGTH_SHORT).show();
    }
}
