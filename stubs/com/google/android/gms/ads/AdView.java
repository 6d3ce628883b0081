/*
 * Stand-in for Google Mobile Ads' AdView (the ad service is not served here): a view that takes an
 * ad request and keeps its slot, but never fills an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    /** No ad is ever fetched, so the unit is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The request is taken and stays pending: no ad ever comes back. */
    public void loadAd(AdRequest request) {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }
}
