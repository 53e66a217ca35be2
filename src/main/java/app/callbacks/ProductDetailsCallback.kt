/*
 * Turns the billing library's product-details answer into one of two callbacks, both run on the
 * main thread.
 */
package app.callbacks

import app.billing.BillingKit
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

// Answer of a product-details query: the products go on to onProducts, a failure or an empty answer to onError,
// both on the main thread.
class ProductDetailsCallback(
    private val onProducts: (List<ProductDetails>) -> Unit,
    private val onError: () -> Unit,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, productDetailsList: List<ProductDetails>) {
        // Code 0 is the billing library's OK. The extra non-empty check means onProducts never
        // receives an empty list, which OnProductDetailsLambda relies on when it takes element 0.
        if (result.responseCode == 0 && productDetailsList.isNotEmpty()) {
            BillingKit.runOnMainThread { onProducts(productDetailsList) }
        } else {
            BillingKit.runOnMainThread(onError)
        }
    }
}
