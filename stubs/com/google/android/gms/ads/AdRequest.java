/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad service is not served here): a request with
 * nothing in it, as the app builds it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
