package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.ResponseCallbacks;
import unnamed.TextRequest;

/**
 * Sends the task completion with the stored ids and referral.
 */
final class TaskCompleteRequest extends TextRequest {
    private TaskActivity activity;

    TaskCompleteRequest(TaskActivity taskActivity, int method, String url, ResponseCallbacks.SuccessListener listener, ResponseCallbacks.FailureListener errorListener) {
        // The method argument is not used; 1 is always passed to the superclass.
        super(1, url, listener, errorListener);
        this.activity = taskActivity;
    }

    @Override
    protected final Map<String, String> getFormParams() {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("user_id", AppPrefs.getString(this.activity, AppPrefs.userIdKey, ""));
        hashMap.put("unique_id", AppPrefs.getString(this.activity, AppPrefs.uniqueIdKey, ""));
        // "task" is always "1". The ids and referral are read from preferences on each call, and
        // unset ones are sent as "".
        hashMap.put("task", "1");
        hashMap.put("referral", AppPrefs.getString(this.activity, AppPrefs.referralKey, ""));
        return hashMap;
    }
}
