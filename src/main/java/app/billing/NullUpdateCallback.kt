/*
 * Invokes the shared update listener, when present, with a null purchase.
 */
package app.billing

class NullUpdateCallback : () -> Unit {

    override fun invoke() {

        BillingKit.purchaseUpdateListener?.invoke(null)
    }
}
