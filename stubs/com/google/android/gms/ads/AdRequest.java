// Stand-in for Google Mobile Ads' AdRequest: an empty request made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    // The error code a load reports when no ad unit id was given.
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
