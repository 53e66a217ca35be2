/*
 * Takes the product details delivered by a query and starts the Play Billing purchase flow for the
 * first product, on the fragment's activity. A successful launch installs a PurchaseCallback as
 * BillingKit's shared purchasesUpdatedListener, so that later purchase updates reach this
 * fragment. Any other response posts a RefreshLambda to the main thread instead.
 */
package app.billing.purchase

import android.app.Activity
import app.billing.BillingKit
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

class LaunchPurchaseAction(@JvmField val fragment: SettingsFragment) : (List<ProductDetails>?) -> Unit {

    override fun invoke(productDetailsList: List<ProductDetails>?) {
        val billingKit = BillingKit.instance
        val activity: Activity = fragment.requireActivity()
        val purchaseCallback = PurchaseCallback(fragment)
        val refreshLambda = RefreshLambda(fragment)
        // A null or empty list returns here without launching any purchase flow.
        if (productDetailsList.isNullOrEmpty()) {
            return
        }

        // Parameters for the first product of the list
        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        // Only the first product is used; any further entries in the list are ignored.
        val productDetails = productDetailsList[0]
        productParamsBuilder.setProductDetails(productDetails)
        productParamsBuilder.setOfferToken("")
        val singleParamsList = listOf(productParamsBuilder.build())
        val paramsList = ArrayList(singleParamsList)

        // Billing flow parameters
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build()

        val result: BillingResult = billingKit.getBillingClient(activity).launchBillingFlow(activity, flowParams)

        // Zero is BillingResponseCode.OK, so only a flow that actually launched replaces the
        // shared listener.
        if (result.responseCode == 0) {
            BillingKit.purchasesUpdatedListener = purchaseCallback
        } else {
            billingKit.runOnMainThread(refreshLambda)
        }
    }
}
