/*
 * Wraps one lazily built Play Billing client with flows for connecting, querying existing
 * purchases and acknowledging them, each reporting back through caller callbacks. queryBilling
 * starts an async purchase query, and onQueryResult, given a result and a purchase list,
 * acknowledges the first purchased but unacknowledged order through handlePurchase, whose outcome
 * onConsumeResult handles. connect, onQueryResult and onConsumeResult share one retry counter,
 * which is reset on success and when they give up. A boolean stored in MMKV decides whether
 * disconnectIfConnected ends the connection.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.Preconditions

object BillingKit {
    @JvmField val instance = this
    private var billingClient: BillingClient? = null
    var purchasesUpdatedListener: ((Purchase?) -> Unit)? = null
    /**
     * Only response code 0 with a non-null list passes purchases on, and PurchasesUpdatedLambda
     * forwards only the first one; any other outcome invokes purchasesUpdatedListener with null.
     */
    private val purchasesUpdateCallback = PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode == 0 && purchases != null) runOnMainThread(PurchasesUpdatedLambda(purchases))
        else runOnMainThread(NullPurchaseListenerLambda)
    }
    /**
     * One counter is shared by connection, query and acknowledgment retries, so failures in one
     * flow use up attempts for the others.
     */
    @Volatile
    private var connectionRetryCount: Int = 0
    // The names the twin billing lambdas (app/billing/*Coroutine, *Update*, AppInitAction) use for these members
    var purchaseUpdateListener by ::purchasesUpdatedListener
    /**
     * Property-reference delegation means reads and writes here go straight to
     * connectionRetryCount rather than to a separate copy.
     */
    internal var reconnectAttempts by ::connectionRetryCount
    fun endConnection(context: Context?) = disconnectIfConnected(context)
    fun queryProducts(context: Context, success: () -> Unit, failure: () -> Unit) = queryBilling(context, success, failure)

    /**
     * 仅建立连接，不做查询。
     */
    fun connect(context: Context, onReady: () -> Unit, onFail: (Int) -> Unit) {
        val billingClient = getBillingClient(context)
        // A client that is already connected and ready skips startConnection, but onReady is still
        // posted to the main thread.
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED && billingClient.isReady) {
            runOnMainThread { onReady.invoke() }
            return
        }

        val stateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == 0) {
                    connectionRetryCount = 0
                    runOnMainThread { onReady.invoke() }
                } else {
                    // The post-increment compares the old value, so old values 0 through 3 retry:
                    // four reconnects are made, and the fifth failure (old value 4) reports onFail
                    // with the result code.
                    if (connectionRetryCount++ <= 3) {
                        runOnMainThread { connect(context, onReady, onFail) }
                    } else {
                        connectionRetryCount = 0
                        runOnMainThread { onFail.invoke(result.responseCode) }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                if (connectionRetryCount++ <= 3) {
                    runOnMainThread { connect(context, onReady, onFail) }
                } else {
                    connectionRetryCount = 0
                    // A disconnect that exhausts the retries reports -1, since there is no
                    // BillingResult to take a code from.
                    runOnMainThread { onFail.invoke(-1) }
                }
            }
        }

        billingClient.startConnection(stateListener)
    }

    /**
     * 查询已有订单。
     */
    fun queryBilling(context: Context, success: () -> Unit, failure: () -> Unit) {
        // The product type passed to setProductType below comes from Preconditions.readString.
        val type = Preconditions.readString(byteArrayOf(), byteArrayOf())
        Preconditions.readString(byteArrayOf(), byteArrayOf())

        val client = getBillingClient(context)
        val listener = RemoteConfigContinueRunnable(context, success, failure)
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), listener)
    }

    /**
     * Builds the client once, from the application context and purchasesUpdateCallback with
     * pending purchases enabled; every later call returns that same instance whatever context is
     * passed.
     */
    fun getBillingClient(context: Context): BillingClient {
        if (billingClient == null) {
            val applicationContext = context.applicationContext
            val listener = purchasesUpdateCallback
            if (applicationContext == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            if (listener == null) {
                throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            }
            billingClient = BillingClient.newBuilder(applicationContext).setListener(listener).enablePendingPurchases().build()
        }
        return billingClient!!
    }

    fun runOnMainThread(block: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block.invoke() }
    }

    /**
     * On success, each purchase is checked in list order. The first one that is acknowledged and
     * has a non-empty token stores true in MMKV and stops the scan. The first one that is
     * purchased but not acknowledged is acknowledged instead, and success runs whether or not that
     * acknowledgment succeeds.
     */
    internal fun onQueryResult(
        result: BillingResult,
        purchases: List<Purchase>,
        context: Context,
        success: () -> Unit,
        failure: () -> Unit,
    ) {
        if (result.responseCode == 0) {
            connectionRetryCount = 0
            for (purchase in purchases) {
                if (purchase.isAcknowledged && purchase.purchaseToken.isNotEmpty()) {
                    MMKV.defaultMMKV()
                        .encode(Preconditions.readString(byteArrayOf(), byteArrayOf()), true)
                    break
                }

                val state = purchase.purchaseState
                // 已购买但尚未确认的订单，进行确认
                if (state == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    Preconditions.readString(byteArrayOf(), byteArrayOf())
                    handlePurchase(context, purchase,
                        onAcknowledged = { disconnectIfConnected(context); success.invoke() },
                        onAckFailed = { disconnectIfConnected(context); success.invoke() })
                    // Returning here leaves disconnection and success to the acknowledgment
                    // callbacks.
                    return
                }
            }

            disconnectIfConnected(context)
            success.invoke()
        } else {
            // A failed query is retried under the same four-retry limit as connect. After that,
            // failure is reported and the counter is reset.
            if (connectionRetryCount++ <= 3) {
                queryBilling(context, success, failure)
            } else {
                disconnectIfConnected(context)
                failure.invoke()
                connectionRetryCount = 0
            }
        }
    }

    fun handlePurchase(
        context: Context,
        purchase: Purchase,
        onAcknowledged: () -> Unit,
        onAckFailed: () -> Unit,
    ) {
        // An already acknowledged purchase skips the request, so no acknowledgment call is made
        // for it.
        if (purchase.isAcknowledged) {
            runOnMainThread { onAcknowledged.invoke() }
            return
        }

        // A null token throws before any request is sent.
        val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")

        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token).build()
        Preconditions.readString(byteArrayOf(), byteArrayOf())

        val client = getBillingClient(context)
        val listener = AckPurchaseRetryRunnable(context, onAcknowledged, purchase, onAckFailed)

        client.acknowledgePurchase(params, listener)
    }

    /**
     * Handles the acknowledgment result from handlePurchase. Success stores true in MMKV before
     * disconnecting, so disconnectIfConnected will then end the connection. Failure retries the
     * acknowledgment within the shared limit.
     */
    internal fun onConsumeResult(
        result: BillingResult,
        context: Context,
        ackSuccess: () -> Unit,
        purchase: Purchase,
        ackFailed: () -> Unit,
    ) {
        if (result.responseCode == 0) {
            connectionRetryCount = 0
            MMKV.defaultMMKV()
                .encode(Preconditions.readString(byteArrayOf(), byteArrayOf()), true)
            disconnectIfConnected(context)
            ackSuccess.invoke()
        } else {
            if (connectionRetryCount++ <= 3) {
                handlePurchase(context, purchase, ackSuccess, ackFailed)
            } else {
                disconnectIfConnected(context)
                ackFailed.invoke()
                connectionRetryCount = 0
            }
        }
    }

    /**
     * Whether to end the connection depends only on the boolean stored in MMKV, not on the
     * client's connection state; a null context does nothing. When no client has been built yet,
     * getBillingClient builds one just to end it.
     */
    fun disconnectIfConnected(context: Context?) {
        if (MMKV.defaultMMKV().decodeBool(Preconditions.readString(byteArrayOf(), byteArrayOf()), false)) {
            if (context == null) return
            getBillingClient(context).endConnection()
        }
    }
}
