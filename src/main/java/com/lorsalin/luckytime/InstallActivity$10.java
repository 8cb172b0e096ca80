package com.lorsalin.luckytime;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class InstallActivity$10 extends AdListener {
    private InstallActivity activity;

    InstallActivity$10(InstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

        Log.i("admob", "adfail" + i);
    }

    @Override
    public final void onAdClosed() {
        Log.i("admob", "adclose");
    }

    @Override
    public final void onAdLeftApplication() {
        Log.i("admob", "adleft");
        super.onAdLeftApplication();
        InstallActivity.rewardPending = true;
        InstallActivity.appInstalled = false;
        InstallActivity.rejectCount++;
        InstallActivity.startCooldown(activity);



    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();

        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        Log.i("admob", "adload");
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();

        Log.i("admob", "adimpression");
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();

        Log.i("admob", "adclick");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        Log.i("admob", "adopen");
    }
}
