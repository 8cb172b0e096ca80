// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account, read from the
// extras of the sign-in result intent under the EXTRA_ keys below.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {

    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.DISPLAY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.EMAIL";

    private final String displayName;
    private final String email;

    private GoogleSignInAccount(Intent data) {
        displayName = data.getStringExtra(EXTRA_DISPLAY_NAME);
        email = data.getStringExtra(EXTRA_EMAIL);
    }

    // The account the result intent carries, or null when it has none of the EXTRA_ keys.
    static GoogleSignInAccount fromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String[] keys = {EXTRA_DISPLAY_NAME, EXTRA_EMAIL};
        for (String key : keys) {
            if (data.hasExtra(key)) {
                return new GoogleSignInAccount(data);
            }
        }
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
