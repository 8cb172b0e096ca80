// Stand-in for StartApp's StartAppAd: no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    // Shows nothing, so it answers false.
    public static boolean showAd(Context context) {
        return false;
    }

    // No ad is shown on back either.
    public static void onBackPressed(Context context) {
    }
}
