package app.billing

import com.android.billingclient.api.ProductDetails as this__2
import functions.NullaryFunction
import functions.UnaryFunction
import kotlin.jvm.internal.Lambda

class ListConsumerLambda(
  val consumer: UnaryFunction<in List<this__2>, app.types.Unit>,
  val items: List<this__2>
) : Lambda<app.types.Unit>(0), NullaryFunction<app.types.Unit> {
  override fun invoke(): app.types.Unit {
    consumer.invoke(items)
    return app.types.Unit
  }
}
