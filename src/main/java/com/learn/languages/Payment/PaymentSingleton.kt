package com.learn.languages.Payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails

/**
 * The app's one link to Google Play billing. The purchase state is the monthly subscription as
 * Play reports it; where no billing service answers, the app stays unpaid.
 */
class PaymentSingleton(context: Context) : BillingProcessor.IBillingHandler {

    // The Play licence key is not part of this source, so none is given.
    private val billingProcessor = BillingProcessor(context, null, this)

    fun isPurchased(): Boolean = billingProcessor.isSubscribed(SUBSCRIPTION_SKU)

    fun subscribe(activity: Activity): Boolean = billingProcessor.subscribe(activity, SUBSCRIPTION_SKU)

    fun getSubscriptionListingDetails(sku: String): SkuDetails? =
        billingProcessor.getSubscriptionListingDetails(sku)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        billingProcessor.handleActivityResult(requestCode, resultCode, data)

    override fun onBillingInitialized() {
        billingProcessor.loadOwnedPurchasesFromGoogle()
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {}

    override fun onPurchaseHistoryRestored() {}

    override fun onBillingError(errorCode: Int, error: Throwable?) {}

    companion object {
        const val SUBSCRIPTION_SKU = "sku_monthlysub_freeversion"
        lateinit var instance: PaymentSingleton
    }
}
