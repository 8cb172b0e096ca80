// Stand-in for Google Mobile Ads' RewardedVideoAd: loads when an ad unit id is given, and show()
// tells the listener the video opened and started. No video plays and no reward is granted;
// completing, rewarding, leaving or closing is the host's to play through the listener.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    // Made by MobileAds.getRewardedVideoAdInstance.
    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    // The result is posted to the main thread; the listener is read when it is delivered, so
    // one set after loadAd still hears it.
    public void loadAd(String adUnitId, AdRequest adRequest) {
        final boolean success = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = success;
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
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
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                }
            }
        });
    }
}
