package com.lorsalin.luckytime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Prefs;

/** Opens the lock screen when the device is unlocked and a user is signed in. */
public class UnlockReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {

        // Only a signed-in user gets the lock screen; a missing flag counts as signed out. A
        // receiver's context is not an activity, so starting one needs FLAG_ACTIVITY_NEW_TASK.
        if(Prefs.getBoolean(context, Prefs.KEY_LOGGED_IN, false))
            context.startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }
}
