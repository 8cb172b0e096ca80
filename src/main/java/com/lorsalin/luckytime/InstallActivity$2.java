package com.lorsalin.luckytime;

import android.os.CountDownTimer;

final class InstallActivity$2 extends CountDownTimer {
    InstallActivity$2(InstallActivity activity, long millisInFuture, long countDownInterval) {
        super(180000, 1000);
    }

    @Override
    public final void onTick(long millis) {
        InstallActivity.adsAllowed = false;

    }

    @Override
    public final void onFinish() {
        InstallActivity.adsAllowed = true;
    }
}
