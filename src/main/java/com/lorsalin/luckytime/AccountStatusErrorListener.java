package com.lorsalin.luckytime;

import unnamed.RequestError;
import unnamed.ResponseCallbacks;

/**
 * Failures are dropped, and the splash simply stays on screen.
 */
final class AccountStatusErrorListener implements ResponseCallbacks.FailureListener {
    AccountStatusErrorListener(SplashActivity splashActivity) {
    }

    @Override
    public final void onFailure(RequestError error) {
    }
}
