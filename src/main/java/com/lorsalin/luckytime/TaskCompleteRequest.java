/*
 * Builds the task-completion POST, reading the user's ids and referral from Prefs when Volley
 * encodes the body.
 */
package com.lorsalin.luckytime;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.Prefs;

final class TaskCompleteRequest extends StringRequest {
    private TaskActivity activity;

    TaskCompleteRequest(TaskActivity taskActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The method argument is not used; POST is always passed to the superclass.
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = taskActivity;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("user_id", Prefs.getString(this.activity, Prefs.KEY_USER_ID, ""));
        hashMap.put("unique_id", Prefs.getString(this.activity, Prefs.KEY_UNIQUE_ID, ""));
        // task is always sent as "1"; user_id, unique_id and referral fall back to empty strings
        // when unset.
        hashMap.put("task", "1");
        hashMap.put("referral", Prefs.getString(this.activity, Prefs.KEY_REFERRAL, ""));
        return hashMap;
    }
}
