package com.learn.languages

import android.app.Application
import com.learn.languages.Payment.PaymentSingleton
import com.learn.languages.ads.SingletonAds

/**
 * Hands the application context, once at start, to the singletons that need one.
 */
class LanguagesApp : Application() {

    override fun onCreate() {
        super.onCreate()
        PaymentSingleton.instance = PaymentSingleton(this)
        SingletonAds.instance = SingletonAds(this)
    }
}
