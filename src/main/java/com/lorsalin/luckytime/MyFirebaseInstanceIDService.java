/*
 * Logs the Firebase instance token each time it is refreshed; the token is not stored here, and
 * MainActivity reads it directly at sign-in.
 */
package com.lorsalin.luckytime;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseIDService", "Refreshed token: " + refreshedToken);
    }
}
