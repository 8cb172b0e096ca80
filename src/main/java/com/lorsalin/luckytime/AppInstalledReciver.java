package com.lorsalin.luckytime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstalledReciver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {

        if(intent.getDataString().startsWith("package:"))
            InstallActivity.appInstalled = true;

    }
}
