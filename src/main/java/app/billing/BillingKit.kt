package app.billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.case__2
import com.android.billingclient.api.catch__2
import com.android.billingclient.api.do__2
import com.android.billingclient.api.final__2
import com.android.billingclient.api.for__2
import com.android.billingclient.api.if__2
import com.android.billingclient.api.native__2
import com.android.billingclient.api.new__2
import com.android.billingclient.api.switch__2
import com.android.billingclient.api.while__2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.Preconditions

object BillingKit {
    private var billingClient: for__2? = null
    var purchasesUpdatedListener: ((Purchase?) -> Unit)? = null
    private val purchasesUpdateCallback = androidx.room.if__2.break__3
    @Volatile
    private var connectionRetryCount: Int = 0

    /**
     * 仅建立连接，不做查询。
     */
    fun connect(context: Context, onReady: () -> Unit, onFail: (Int) -> Unit) {
        val billingClient = getBillingClient(context) as for__2
        if (billingClient.do__5 == 2 && billingClient.if__4()) {
            runOnMainThread { onReady.invoke() }
            return
        }

        val stateListener = object : new__2 {
            override fun do__5(result: case__2) {
                if (result.do__5 == 0) {
                    connectionRetryCount = 0
                    runOnMainThread { onReady.invoke() }
                } else {
                    if (connectionRetryCount++ <= 3) {
                        runOnMainThread { connect(context, onReady, onFail) }
                    } else {
                        connectionRetryCount = 0
                        runOnMainThread { onFail.invoke(result.do__5) }
                    }
                }
            }

            override fun if__4() {
                if (connectionRetryCount++ <= 3) {
                    runOnMainThread { connect(context, onReady, onFail) }
                } else {
                    connectionRetryCount = 0
                    runOnMainThread { onFail.invoke(-1) }
                }
            }
        }

        // 客户端状态：0 未连接，1 连接中，2 已连接，3 已关闭
        if (billingClient.if__4()) {
            zzb.zzn("BillingClient", "Service connection is valid. No need to re-initialize.")
            stateListener.do__5(native__2.this__3)
        } else if (billingClient.do__5 == 1) {
            zzb.zzo("BillingClient", "Client is already in the process of connecting to billing service.")
            stateListener.do__5(native__2.new__4)
        } else if (billingClient.do__5 == 3) {
            zzb.zzo("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            stateListener.do__5(native__2.break__3)
        } else {
            billingClient.do__5 = 1
            // 注册购买更新广播
            val broadcastManager = billingClient.new__4
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
            val receiver = broadcastManager.else__3 as switch__2
            val receiverContext = broadcastManager.case__3 as Context
            if (!receiver.for__4) {
                receiverContext.registerReceiver(receiver.new__4.else__3 as switch__2, filter)
                receiver.for__4 = true
            }
            zzb.zzn("BillingClient", "Starting in-app billing setup.")
            billingClient.else__3 = while__2(billingClient, stateListener)
            // 绑定 Play 商店的结算服务
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            val services: List<ResolveInfo>? = billingClient.try__4.packageManager.queryIntentServices(intent, 0)
            if (services != null && services.isNotEmpty()) {
                val serviceInfo: ServiceInfo? = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    if ("com.android.vending" == packageName && name != null) {
                        val component = ComponentName(packageName, name)
                        val bindIntent = Intent(intent)
                        bindIntent.component = component
                        bindIntent.putExtra("playBillingLibraryVersion", billingClient.if__4)
                        if (billingClient.try__4.bindService(bindIntent, billingClient.else__3, 1)) {
                            zzb.zzn("BillingClient", "Service was bonded successfully.")
                            return
                        }
                        zzb.zzo("BillingClient", "Connection to Billing service is blocked.")
                    } else {
                        zzb.zzo("BillingClient", "The device doesn't have valid Play Store.")
                    }
                }
            }
            billingClient.do__5 = 0
            zzb.zzn("BillingClient", "Billing service unavailable on device.")
            stateListener.do__5(native__2.for__4)
        }
    }

    /**
     * 查询已有订单。
     */
    fun queryBilling(context: Context, success: () -> Unit, failure: () -> Unit) {
        val type = Preconditions.readString(byteArrayOf(), byteArrayOf())
        Preconditions.readString(byteArrayOf(), byteArrayOf())

        val client = getBillingClient(context) as for__2
        val listener = RemoteConfigContinueRunnable(context, success, failure)
        if (!client.if__4()) {
            listener.do__5(native__2.break__3, zzu.zzl())
        } else if (TextUtils.isEmpty(type)) {
            zzb.zzo("BillingClient", "Please provide a valid product type.")
            listener.do__5(native__2.try__4, zzu.zzl())
        } else if (client.case__3(final__2(client, type, listener, 0), 30000L, catch__2(listener, 1), client.for__4())
            == null) {
            listener.do__5(client.try__4(), zzu.zzl())
        }
    }

    private fun getBillingClient(context: Context): if__2 {
        if (billingClient == null) {
            val applicationContext = context.applicationContext
            val listener = purchasesUpdateCallback
            if (applicationContext == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            if (listener == null) {
                throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            }
            billingClient = for__2(true, applicationContext, listener)
        }
        return billingClient!!
    }

    private fun runOnMainThread(block: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block.invoke() }
    }

    internal fun onQueryResult(
        result: case__2,
        purchases: List<Purchase>,
        context: Context,
        success: () -> Unit,
        failure: () -> Unit,
    ) {
        if (result.do__5 == 0) {
            connectionRetryCount = 0
            for (purchase in purchases) {
                if (purchase.if__4() && purchase.do__5().isNotEmpty()) {
                    MMKV.goto__3()
                        .const__3(Preconditions.readString(byteArrayOf(), byteArrayOf()), true)
                    break
                }

                val state = if (purchase.for__4.optInt("purchaseState", 1) != 4) 1 else 2
                // 已购买但尚未确认的订单，进行确认
                if (state == 1 && !purchase.if__4()) {
                    Preconditions.readString(byteArrayOf(), byteArrayOf())
                    handlePurchase(context, purchase,
                        onAcknowledged = { disconnectIfConnected(context); success.invoke() },
                        onAckFailed = { disconnectIfConnected(context); success.invoke() })
                    return
                }
            }

            disconnectIfConnected(context)
            success.invoke()
        } else {
            if (connectionRetryCount++ <= 3) {
                queryBilling(context, success, failure)
            } else {
                disconnectIfConnected(context)
                failure.invoke()
                connectionRetryCount = 0
            }
        }
    }

    private fun handlePurchase(
        context: Context,
        purchase: Purchase,
        onAcknowledged: () -> Unit,
        onAckFailed: () -> Unit,
    ) {
        if (purchase.if__4()) {
            runOnMainThread { onAcknowledged.invoke() }
            return
        }

        val token = purchase.do__5() ?: throw IllegalArgumentException("Purchase token must be set")

        val params = do__2()
        params.do__5 = token
        Preconditions.readString(byteArrayOf(), byteArrayOf())

        val client = getBillingClient(context) as for__2
        val listener = AckPurchaseRetryRunnable(context, onAcknowledged, purchase, onAckFailed)

        if (!client.if__4()) {
            listener.do__5(native__2.break__3)
        } else if (TextUtils.isEmpty(params.do__5)) {
            zzb.zzo("BillingClient", "Please provide a valid purchase token.")
            listener.do__5(native__2.else__3)
        } else if (!client.catch__3) {
            listener.do__5(native__2.if__4)
        } else if (client.case__3(final__2(client, params, listener, 1), 30000L, catch__2(listener, 0), client.for__4())
            == null) {
            listener.do__5(client.try__4())
        }
    }

    internal fun onConsumeResult(
        result: case__2,
        context: Context,
        ackSuccess: () -> Unit,
        purchase: Purchase,
        ackFailed: () -> Unit,
    ) {
        if (result.do__5 == 0) {
            connectionRetryCount = 0
            MMKV.goto__3()
                .const__3(Preconditions.readString(byteArrayOf(), byteArrayOf()), true)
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

    private fun disconnectIfConnected(context: Context?) {
        if (MMKV.goto__3().for__4(Preconditions.readString(byteArrayOf(), byteArrayOf()), false)) {
            if (context == null) return
            getBillingClient(context).do__5()
        }
    }
}
