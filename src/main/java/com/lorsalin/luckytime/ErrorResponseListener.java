package com.lorsalin.luckytime;

import unnamed.RequestError;
import unnamed.ServerResponse;

/**
 * Failures only close the progress dialog; the user sees no message.
 */
final class ErrorResponseListener implements ServerResponse.ErrorListener{
    private VoiceNotificationActivity activity;
    ErrorResponseListener(VoiceNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        this.activity.progressDialog.dismiss();
    }
}
