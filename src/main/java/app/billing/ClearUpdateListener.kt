/*
 * Invokes the shared purchase update listener, if set, with null.
 */
package app.billing

class ClearUpdateListener : () -> Unit {

    override fun invoke() {

        BillingKit.purchaseUpdateListener?.invoke(null)
    }
}
