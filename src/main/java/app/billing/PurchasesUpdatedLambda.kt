package app.billing

import com.android.billingclient.api.Purchase

// Notifies the purchase listener with the first purchase.
internal class PurchasesUpdatedLambda(
  private val purchases: List<Purchase>
) : () -> Unit {
  override fun invoke() {
    BillingKit.purchasesUpdatedListener?.invoke(purchases[0])
  }
}
