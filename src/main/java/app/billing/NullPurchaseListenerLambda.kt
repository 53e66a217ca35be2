package app.billing

// Notifies the purchase listener without a purchase.
internal object NullPurchaseListenerLambda : () -> Unit {
  override fun invoke() {
    BillingKit.purchasesUpdatedListener?.invoke(null)
  }
}
