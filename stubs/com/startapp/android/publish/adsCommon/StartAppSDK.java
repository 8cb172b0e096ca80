// Stand-in for the StartApp SDK's entry point: init keeps the app id; nothing is contacted.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private static String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
