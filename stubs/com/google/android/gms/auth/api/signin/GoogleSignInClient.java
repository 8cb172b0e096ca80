// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in intent is answered by the host
// (a test), which returns the account in the result's extras (see GoogleSignInAccount).
// No account chooser exists here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    // The action of the sign-in intent.
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
