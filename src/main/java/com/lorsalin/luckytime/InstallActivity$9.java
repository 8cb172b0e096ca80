package com.lorsalin.luckytime;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.Prefs;

final class InstallActivity$9 extends StringRequest {
    private InstallActivity activity;
    private String dump;

    InstallActivity$9(InstallActivity activity, int method, String urlPointRedeem, Response.Listener<String> listener, Response.ErrorListener errorListener, String dump) {
        super(1, urlPointRedeem, listener, errorListener);
        this.activity = activity;
        this.dump = dump;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", Prefs.getString(activity, Prefs.KEY_USER_ID, ""));
        params.put("unique_id", Prefs.getString(activity, Prefs.KEY_UNIQUE_ID, ""));
        params.put("dump", dump);
        params.put("referral",Prefs.getString(activity,Prefs.KEY_REFERRAL,""));


        return params;
    }
}
