package com.learn.languages.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.learn.languages.R

/**
 * The one interstitial of the app, asked for when first used (only unpaid users reach it).
 */
class SingletonAds(context: Context) {

    private val interstitialAd by lazy {
        InterstitialAd(context).apply {
            setAdUnitId(context.getString(R.string.interstitial_ad_unit_id))
            loadAd(AdRequest.Builder().build())
        }
    }

    fun isLoaded(): Boolean = interstitialAd.isLoaded

    fun show() = interstitialAd.show()

    companion object {
        lateinit var instance: SingletonAds
    }
}
