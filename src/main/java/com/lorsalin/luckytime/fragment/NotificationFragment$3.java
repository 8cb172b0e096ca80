package com.lorsalin.luckytime.fragment;

import unnamed.RequestError;
import unnamed.ResponseCallbacks;

/**
 * Failure handler that only closes the progress dialog, so the screen becomes usable again.
 */
final class NotificationFragment$3 implements ResponseCallbacks.Failure {
    private NotificationFragment fragment;

    NotificationFragment$3(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        this.fragment.progressDialog.dismiss();
    }
}
