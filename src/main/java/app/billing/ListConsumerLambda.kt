package app.billing

import com.android.billingclient.api.ProductDetails as this__2

class ListConsumerLambda(
  val consumer: (List<this__2>) -> Unit,
  val items: List<this__2>
) : () -> Unit {
  override fun invoke() {
    consumer.invoke(items)
  }
}
