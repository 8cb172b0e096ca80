package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import unnamed.Prefs;

final class DailycheckActivity$3 extends StringRequest {
    private DailycheckActivity activity;

    DailycheckActivity$3(DailycheckActivity activity, int method, String urlPointRedeem, Response.Listener listener, Response.ErrorListener errorListener) {
        super(1, urlPointRedeem, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", Prefs.getString(activity, Prefs.KEY_USER_ID, ""));
        params.put("unique_id", Prefs.getString(activity, Prefs.KEY_UNIQUE_ID, ""));

        return params;
    }
}
