/*
 * When the fragment has network, builds QueryProductDetailsParams for a single product and sends
 * it to the activity's billing client asynchronously. OnProductDetailsLambda and
 * ShowMessageLambda, both bound to the fragment, go to ProductDetailsCallback as its two handlers.
 * Without network the call does nothing.
 */
package app.android.settings

import app.billing.BillingKit
import app.callbacks.ProductDetailsCallback
import util.Preconditions as Utils
import com.android.billingclient.api.QueryProductDetailsParams

internal class QueryProductDetailsLambda(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override fun invoke() {
        if (fragment.checkNetwork(fragment.activity)) {
            // The activity is needed to obtain the billing client from BillingKit.
            val activity = fragment.activity!!
            val onProducts = OnProductDetailsLambda(fragment)
            val onError = ShowMessageLambda(fragment)
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(Utils.decodeString(byteArrayOf(), byteArrayOf()))
                .setProductType(Utils.decodeString(byteArrayOf(), byteArrayOf()))
                .build()
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(product))
                .build()
            val billingClient = BillingKit.getBillingClient(activity)
            billingClient.queryProductDetailsAsync(params, ProductDetailsCallback(onProducts, onError))
        }
    }
}
