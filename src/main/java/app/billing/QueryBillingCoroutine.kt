/*
 * Acts on the result of a purchases query. On OK it resets the shared retry counter and scans
 * purchases in order. The first acknowledged purchase with a token stores a true flag in MMKV. The
 * first purchased but unacknowledged one goes to BillingKit.handlePurchase, whose callbacks then
 * finish the flow. A failed query is retried until the counter runs out.
 */
package app.billing

import android.content.Context
import Utils.StringDecoder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.tencent.mmkv.MMKV

class QueryBillingCoroutine internal constructor(
    private val result: BillingResult,
    private val purchases: List<Purchase>,
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) {

    fun invokeSuspend() {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Reset retry counter on successful query
                BillingKit.reconnectAttempts = 0
                for (purchase in purchases) {
                    if (purchase.isAcknowledged && purchase.purchaseToken.isNotEmpty()) {
                        MMKV.defaultMMKV()
                            .encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                        // Stops at the first match; the connection still closes below.
                        break
                    } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        val context = context
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())

                        BillingKit.handlePurchase(context, purchase,
                            {
                                BillingKit.endConnection(context)
                                onSuccess()
                            },
                            {
                                BillingKit.endConnection(context)
                                onSuccess()
                            })

                        // Returns without closing, because the acknowledgement callbacks close the
                        // connection.
                        return
                    }
                }
                // An empty list also ends here as success.
                BillingKit.endConnection(context)
                onSuccess()
            }
            else -> {
                // Retry with a limit to prevent infinite loops
                if (BillingKit.reconnectAttempts++ <= 3) {
                    // Counts 0 to 3 query again, so the fifth straight failure gives up.
                    BillingKit.queryProducts(context, onSuccess, onError)
                } else {
                    // Max retries reached, give up
                    BillingKit.endConnection(this.context)
                    onError()
                    // Cleared after reporting, so a later query starts with a full retry budget.
                    BillingKit.reconnectAttempts = 0
                }
            }
        }
    }
}
