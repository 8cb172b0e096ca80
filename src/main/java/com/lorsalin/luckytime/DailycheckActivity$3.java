package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import unnamed.Prefs;
import unnamed.kr;
import unnamed.lp;

final class DailycheckActivity$3 extends lp {
    private DailycheckActivity activity;

    DailycheckActivity$3(DailycheckActivity activity, int method, String urlPointRedeem, kr.b listener, kr.a errorListener) {
        super(1, urlPointRedeem, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> f() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", Prefs.getString(activity, Prefs.KEY_USER_ID, ""));
        params.put("unique_id", Prefs.getString(activity, Prefs.KEY_UNIQUE_ID, ""));

        return params;
    }
}
