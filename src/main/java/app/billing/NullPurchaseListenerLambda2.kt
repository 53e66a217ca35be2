package app.billing

// Notifies the purchase listener without a purchase.
internal object NullPurchaseListenerLambda2 : () -> Unit {
  override fun invoke() {
    BillingKit.purchasesUpdatedListener?.invoke(null)
  }
}
