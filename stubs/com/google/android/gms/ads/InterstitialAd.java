/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not served here): it takes
 * load requests but never fills, so it is never loaded and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
