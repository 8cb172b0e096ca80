// Stand-in for Google Sign-In's GoogleSignInOptions: what the app asks of sign-in. The host
// answers the sign-in intent with whatever account fields it chooses, so the options hold
// nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Adds no email scope, unlike Google Sign-In.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
