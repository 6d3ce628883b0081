/*
 * Robolectric tests of the paid and unpaid paths. FakePlayBilling answers the billing service
 * interface with fixed bundles. Its connect method binds it behind Play's billing intent before a
 * new PaymentSingleton is made, so the purchase state follows whether it was told the subscription
 * is owned. Without connect nothing answers, the app stays unpaid and ads are requested. With the
 * subscription owned, the ad slots stay empty and the subscribe button starts no purchase.
 */
package com.learn.languages

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.vending.billing.IInAppBillingService
import com.google.android.gms.ads.AdView
import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.Payment.PaymentSingleton
import com.learn.languages.activities.DailyLessons
import com.learn.languages.activities.SplashScreen
import com.learn.languages.activities.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

/** Google Play's billing service as this test needs it: it owns the subscription where told to. */
class FakePlayBilling(private val subscribed: Boolean) : IInAppBillingService.Stub() {
    /**
     * Records each buy-intent request as "type:sku", so a test can tell whether a purchase flow
     * began.
     */
    val buyRequests = mutableListOf<String>()

    /**
     * RESPONSE_CODE 0 is the billing API's OK result, and every bundle answer starts from it.
     */
    private fun ok() = Bundle().apply { putInt("RESPONSE_CODE", 0) }

    /**
     * A result of 0 means billing is supported for any version and type.
     */
    override fun isBillingSupported(apiVersion: Int, packageName: String?, type: String?) = 0
    /**
     * Offers one subscription product priced $1.99 in USD, which the subscription screen shows as
     * "USD $1.99".
     */
    override fun getSkuDetails(apiVersion: Int, packageName: String?, type: String?, skus: Bundle?) = ok().apply {
        putStringArrayList("DETAILS_LIST", arrayListOf(
            """{"productId":"${PaymentSingleton.SUBSCRIPTION_SKU}","type":"subs","price":"$1.99","price_currency_code":"USD"}"""))
    }
    override fun getBuyIntent(apiVersion: Int, packageName: String?, sku: String, type: String?, payload: String?): Bundle {
        buyRequests.add("$type:$sku")
        // Any activity intent works here: the flow only needs a PendingIntent it can start for a
        // result.
        val buy = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent("buy"), PendingIntent.FLAG_IMMUTABLE)
        return ok().apply { putParcelable("BUY_INTENT", buy) }
    }
    override fun getPurchases(apiVersion: Int, packageName: String?, type: String?, token: String?) = ok().apply {
        // Reports the subscription as owned only when told so, and only for subscription queries;
        // in-app queries get empty lists.
        val owned = subscribed && type == "subs"
        putStringArrayList("INAPP_PURCHASE_DATA_LIST", if (owned) arrayListOf(
            """{"productId":"${PaymentSingleton.SUBSCRIPTION_SKU}","purchaseToken":"token","purchaseTime":1}""") else arrayListOf())
        // The data and signature lists run in parallel, one signature per purchase, so both are
        // filled or both are empty.
        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", if (owned) arrayListOf("signature") else arrayListOf())
    }
    override fun consumePurchase(apiVersion: Int, packageName: String?, token: String?) = 0
    override fun stub(apiVersion: Int, packageName: String?, type: String?) = 0
    override fun getBuyIntentToReplaceSkus(apiVersion: Int, packageName: String?, oldSkus: List<String>?, sku: String?, type: String?, payload: String?) = ok()
    override fun getBuyIntentExtraParams(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?, extra: Bundle?) = ok()
    override fun getPurchaseHistory(apiVersion: Int, packageName: String?, type: String?, token: String?, extra: Bundle?) = ok()
    override fun isBillingSupportedExtraParams(apiVersion: Int, packageName: String?, type: String?, extra: Bundle?) = 0

    /** Puts this service behind Play's bind intent and connects the app's billing to it. */
    fun connect(): FakePlayBilling {
        val app = RuntimeEnvironment.getApplication()
        val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        // Binding Play's billing intent now returns this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName("com.android.vending", "Billing"), this)
        // Work handed to AsyncTask runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // Replaces the instance that LanguagesApp made, so the new one binds to this service; idle
        // then lets the connection and the owned-purchase load complete.
        PaymentSingleton.instance = PaymentSingleton(app)
        idle()
        return this
    }
}

@RunWith(RobolectricTestRunner::class)
class PurchaseAdsTest {

    @Test
    fun unpaidAppAsksForBannersAndNativeAds() {
        // No billing service is bound in this test, so nothing is owned.
        assertFalse(isAlreadyPurchased())
        val lessons = Robolectric.buildActivity(DailyLessons::class.java).setup().get()
        assertTrue(lessons.findViewById<AdView>(R.id.layoutAdmob).isLoading)
        val slot = lessons.findViewById<ConstraintLayout>(R.id.nativeAd)
        // The native slot holds the AdView that NativeAds.load adds as its only child.
        assertTrue((slot.getChildAt(0) as AdView).isLoading)
    }

    @Test
    fun subscriptionShowsThePriceBillingGivesAndStartsThePurchaseFlowWhenUnpaid() {
        val offline = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // Without billing, no price is known and the label keeps its default text.
        assertEquals("Monthly subscription", offline.findViewById<TextView>(R.id.textView_price).text.toString())

        val billing = FakePlayBilling(subscribed = false).connect()
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        assertEquals("USD $1.99", screen.findViewById<TextView>(R.id.textView_price).text.toString())
        screen.findViewById<View>(R.id.imageView_subscription_btn).performClick()
        assertEquals(listOf("subs:sku_monthlysub_freeversion"), billing.buyRequests)
        assertTrue(shadowOf(screen).nextStartedActivityForResult != null)

        // A successful result with request code 1 leaves the screen open; only the back button
        // closes it.
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_OK, Intent())
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.backButton).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun paidAppShowsNoAdsAndStartsNoSecondPurchase() {
        val billing = FakePlayBilling(subscribed = true).connect()
        assertTrue(isAlreadyPurchased())
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // When the app is paid, the splash shows its gif and hides its ad container.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.sadGif).visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.constraintLayout).visibility)
        val lessons = Robolectric.buildActivity(DailyLessons::class.java).setup().get()
        assertEquals(View.GONE, lessons.findViewById<View>(R.id.layoutAdmob).visibility)
        // The banner is hidden and no ad request was made.
        assertFalse(lessons.findViewById<AdView>(R.id.layoutAdmob).isLoading)

        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.imageView_subscription_btn).performClick()
        // An owned subscription stops the button before any buy request.
        assertTrue(billing.buyRequests.isEmpty())
    }
}
