/*
 * Builds a fresh AdView on each call, gives it the size asked for and the one ad unit id that all
 * three methods share, puts it in the given container and requests an ad. The three public methods
 * differ only in size.
 */
package com.learn.languages.ads

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.learn.languages.R

/**
 * Loads an ad into the container a screen gives, in the size that fits its slot.
 */
class NativeAds {

    fun largeForSplash(activity: Activity, container: ConstraintLayout) = load(activity, container, AdSize.MEDIUM_RECTANGLE)

    fun mediumNativeAd(activity: Activity, container: ConstraintLayout) = load(activity, container, AdSize.LARGE_BANNER)

    fun smallAd(activity: Activity, container: ConstraintLayout) = load(activity, container, AdSize.BANNER)

    private fun load(activity: Activity, container: ConstraintLayout, size: AdSize) {
        val adView = AdView(activity)
        adView.setAdSize(size)
        adView.setAdUnitId(activity.getString(R.string.native_ad_unit_id))
        // Clearing first makes a repeat call replace the earlier ad instead of stacking a second
        // one.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
