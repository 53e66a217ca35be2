/*
 * Acts on the result of acknowledging one purchase. On OK it resets the shared retry counter,
 * stores a true flag in MMKV, closes the billing connection and reports success. Otherwise it
 * retries through BillingKit.handlePurchase until the counter runs out, then closes the connection
 * and reports the error.
 */
package app.billing

import android.content.Context
import Utils.StringDecoder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.tencent.mmkv.MMKV

class HandlePurchaseCoroutine internal constructor(
    private val result: BillingResult,
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val purchase: Purchase,
    private val onError: () -> Unit
) {

    fun invokeSuspend() {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Purchase acknowledged successfully
                BillingKit.reconnectAttempts = 0
                MMKV.defaultMMKV()
                    .encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                BillingKit.endConnection(context)
                onSuccess()
            }
            else -> {
                // Compares the value before incrementing, so counts 0 to 3 retry and the fifth
                // straight failure gives up.
                if (BillingKit.reconnectAttempts++ <= 3) {
                    BillingKit.handlePurchase(context, purchase, onSuccess, onError)
                } else {
                    BillingKit.endConnection(this.context)
                    onError()
                    // Reset after giving up, so a later flow gets a fresh retry budget.
                    BillingKit.reconnectAttempts = 0
                }
            }
        }
    }
}
