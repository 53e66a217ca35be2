/*
 * Keeps the context, both callbacks and the purchase with the listener, so that
 * BillingKit.onConsumeResult gets all of them together with the store's answer to an
 * acknowledgement.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

// Hands the store's answer to an acknowledgement to BillingKit.onConsumeResult (which retries on failure).
class AckPurchaseRetryRunnable(
    private val context: Context,
    private val onAcknowledged: () -> Unit,
    private val purchase: Purchase,
    private val onAckFailed: () -> Unit,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        BillingKit.onConsumeResult(result, context, onAcknowledged, purchase, onAckFailed)
    }
}
