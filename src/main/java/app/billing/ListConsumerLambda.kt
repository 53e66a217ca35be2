/*
 * Binds a product list to a consumer and hands the list over when this no-argument function runs.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

class ListConsumerLambda(
  val consumer: (List<ProductDetails>) -> Unit,
  val items: List<ProductDetails>
) : () -> Unit {
  override fun invoke() {
    consumer.invoke(items)
  }
}
