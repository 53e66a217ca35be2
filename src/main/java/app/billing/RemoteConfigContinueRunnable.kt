/*
 * Carries the context and both callbacks into the billing library's owned-purchases query, so
 * BillingKit.onQueryResult receives them together with the result and the purchase list.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

// Hands the store's answer about the owned purchases to BillingKit.onQueryResult.
class RemoteConfigContinueRunnable(
    private val context: Context,
    private val success: () -> Unit,
    private val failure: () -> Unit,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        BillingKit.onQueryResult(result, purchases, context, success, failure)
    }
}
