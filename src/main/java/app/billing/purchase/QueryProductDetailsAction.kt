/*
 * Builds a one-product details query and sends it asynchronously through BillingKit's client for
 * the fragment's context. The ProductDetailsCallback then hands the result to one of two actions.
 * LaunchPurchaseAction starts the purchase flow, and ShowErrorAction shows an error toast and
 * re-enables the fragment's views.
 */
package app.billing.purchase

import app.billing.BillingKit
import app.callbacks.ProductDetailsCallback
import com.android.billingclient.api.QueryProductDetailsParams
import util.Preconditions

class QueryProductDetailsAction(@JvmField val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        val billingKit = BillingKit.instance
        val context = fragment.requireContext()
        val launchAction = LaunchPurchaseAction(fragment)
        val errorAction = ShowErrorAction(fragment)

        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        // The product ID and the product type both come from Preconditions.decode.
        productBuilder.setProductId(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        productBuilder.setProductType(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        val productList = listOf(productBuilder.build())
        paramsBuilder.setProductList(productList)
        val queryParams = paramsBuilder.build()

        val billingClient = billingKit.getBillingClient(context)
        // Forwards the product details to the purchase action, failures to the error action
        val callback = ProductDetailsCallback(launchAction, errorAction)
        billingClient.queryProductDetailsAsync(queryParams, callback)
    }
}
