/*
 * Top-level helpers that screens call for the purchase state, the subscription flow, rating and
 * feedback. The first two go through PaymentSingleton.instance, so LanguagesApp.onCreate must have
 * set it first, or the lateinit access throws.
 */
package com.learn.languages.Function

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.learn.languages.Payment.PaymentSingleton

fun isAlreadyPurchased(): Boolean = PaymentSingleton.instance.isPurchased()

fun subscription(activity: Activity) {
    PaymentSingleton.instance.subscribe(activity)
}

/** Opens this app's page in the store app, or on the store's web site where there is none. */
fun rateUs(activity: Activity) {
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
    }
}

fun sendEmail(activity: Activity) {
    // An empty mailto URI lets only apps that handle email match, and the chooser asks every time.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
    activity.startActivity(Intent.createChooser(intent, "Send feedback"))
}
