/*
 * Volley error callback for the voice notification list request; on any failure it only dismisses
 * the activity's progress dialog and shows no message.
 */
package com.lorsalin.luckytime;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements Response.ErrorListener{
    private VoiceNotificationActivity activity;
    ErrorResponseListener(VoiceNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
    }
}
