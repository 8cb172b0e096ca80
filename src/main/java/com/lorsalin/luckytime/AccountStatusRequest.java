package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.ResponseCallbacks;
import unnamed.TextRequest;

/**
 * Sends the stored user ids for the account status check.
 */
final class AccountStatusRequest extends TextRequest {
    private SplashActivity activity;

    AccountStatusRequest(SplashActivity splashActivity, int method, String url, ResponseCallbacks.SuccessListener listener, ResponseCallbacks.FailureListener errorListener) {
        // The method argument is not used; 1 is always passed to the superclass.
        super(1, url, listener, errorListener);
        this.activity = splashActivity;
    }

    @Override
    protected final Map<String, String> getFormParams() {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("user_id", AppPrefs.getString(this.activity, AppPrefs.userIdKey, ""));
        hashMap.put("unique_id", AppPrefs.getString(this.activity, AppPrefs.uniqueIdKey, ""));
        return hashMap;
    }
}
