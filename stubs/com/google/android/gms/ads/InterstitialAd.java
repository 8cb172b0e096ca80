// Stand-in for Google Mobile Ads' InterstitialAd: loads when an ad unit id is set, and show()
// tells the listener the ad opened. Nothing is drawn; leaving or closing is the host's to play.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The host (a test) takes the listener from here to play "left application" or "closed".
    public AdListener getAdListener() {
        return adListener;
    }

    // The result is posted to the main thread; the listener is read when it is delivered, so
    // one set after loadAd still hears it.
    public void loadAd(AdRequest adRequest) {
        final boolean success = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = success;
                if (adListener == null) {
                    return;
                }
                if (success) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    // True from a successful load until show().
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
    }
}
