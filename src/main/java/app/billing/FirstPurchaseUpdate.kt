/*
 * Hands purchases[0] to the shared listener, if set; empty lists throw.
 */
package app.billing

import com.android.billingclient.api.Purchase

class FirstPurchaseUpdate(private val purchases: List<Purchase>) : () -> Unit {

    override fun invoke() {

        BillingKit.purchaseUpdateListener?.invoke(purchases[0])
    }
}
