// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account, read from the
// extras of the sign-in result intent under the EXTRA_ keys below.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {

    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.DISPLAY_NAME";
    public static final String EXTRA_GIVEN_NAME = "com.google.android.gms.auth.GIVEN_NAME";
    public static final String EXTRA_FAMILY_NAME = "com.google.android.gms.auth.FAMILY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.EMAIL";
    public static final String EXTRA_ID = "com.google.android.gms.auth.ID";
    // The photo URL as a String.
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.PHOTO_URL";

    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final String email;
    private final String id;
    private final String photoUrl;

    private GoogleSignInAccount(Intent data) {
        displayName = data.getStringExtra(EXTRA_DISPLAY_NAME);
        givenName = data.getStringExtra(EXTRA_GIVEN_NAME);
        familyName = data.getStringExtra(EXTRA_FAMILY_NAME);
        email = data.getStringExtra(EXTRA_EMAIL);
        id = data.getStringExtra(EXTRA_ID);
        photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
    }

    // The account the result intent carries, or null when it has none of the EXTRA_ keys.
    static GoogleSignInAccount fromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String[] keys = {EXTRA_DISPLAY_NAME, EXTRA_GIVEN_NAME, EXTRA_FAMILY_NAME, EXTRA_EMAIL,
                EXTRA_ID, EXTRA_PHOTO_URL};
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

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
