/*
 * Takes the store's product list and starts the purchase flow for its first product. Only if the
 * flow starts does it install BillingKit's purchase listener for the answer.
 */
package app.android.settings

import app.billing.BillingKit
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/** The store's remove-ads product: opens its purchase; a bought one hides the row and drops the ads, else the row takes clicks again. */
class OnProductDetailsLambda(private val fragment: SettingsFragment) : (List<ProductDetails>) -> Unit {
    override fun invoke(productDetailsList: List<ProductDetails>) {
        val activity = fragment.requireActivity()
        // Only the first product is bought. ProductDetailsCallback calls this only with a
        // non-empty list, so index 0 exists.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList[0]).build()
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        // Response code 0 is the billing library's OK.
        if (BillingKit.getBillingClient(activity).launchBillingFlow(activity, flowParams).responseCode == 0) {
            BillingKit.purchasesUpdatedListener = { purchase: Purchase? ->
                if (purchase == null) fragment.enablePurchaseButton()
                else BillingKit.handlePurchase(fragment.requireContext(), purchase, InitAdsLambda(fragment), ReloadHistoryLambda(fragment))
            }
        } else {
            // When the flow cannot start, no listener is set and ReloadHistoryLambda runs on the
            // main thread instead.
            BillingKit.runOnMainThread(ReloadHistoryLambda(fragment))
        }
    }
}
