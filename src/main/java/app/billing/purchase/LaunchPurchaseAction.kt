package app.billing.purchase

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import app.billing.BillingKit
import app.billing.FailureHandler
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.case__2
import com.android.billingclient.api.class__2
import com.android.billingclient.api.final__2
import com.android.billingclient.api.for__2
import com.android.billingclient.api.native__2
import com.android.billingclient.api.this__2
import com.android.billingclient.api.try__2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class LaunchPurchaseAction(@JvmField val fragment: SettingsFragment) : (List<this__2>?) -> Unit {

    override fun invoke(productDetailsList: List<this__2>?) {
        val billingKit = BillingKit.instance
        val activity: Activity = fragment.requireActivity()
        val purchaseCallback = PurchaseCallback(fragment)
        val refreshLambda = RefreshLambda(fragment)
        if (productDetailsList.isNullOrEmpty()) {
            return
        }

        // Parameters for the first product of the list
        val productParamsBuilder = try__2.do__2.do__3()
        val productDetails = productDetailsList[0]
        productParamsBuilder.do__5 = productDetails
        if (productDetails.do__5() != null) {
            Objects.requireNonNull(productDetails.do__5())
            productParamsBuilder.if__4 = productDetails.do__5().do__5
        }
        productParamsBuilder.if__4 = ""
        zzm.zzc(productParamsBuilder.do__5, "ProductDetails is required for constructing ProductDetailsParams.")
        zzm.zzc(productParamsBuilder.if__4, "offerToken is required for constructing ProductDetailsParams.")
        val singleParamsList = listOf(try__2.do__2(productParamsBuilder))
        val paramsList = ArrayList(singleParamsList)
        val hasProducts = !paramsList.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        val firstParams = paramsList[0]
        for (i in paramsList.indices) {
            val params: try__2.do__2? = paramsList[i]
            if (params == null) {
                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            }
            if (i != 0 && params.do__5.new__4 != firstParams.do__5.new__4
                && params.do__5.new__4 != "play_pass_subs"
            ) {
                throw IllegalArgumentException("All products should have same ProductType.")
            }
        }
        val packageName = firstParams.do__5.if__4()
        for (params in paramsList) {
            if (firstParams.do__5.new__4 != "play_pass_subs" && params.do__5.new__4 != "play_pass_subs"
                && packageName != params.do__5.if__4()
            ) {
                throw IllegalArgumentException("All products must have the same package name.")
            }
        }

        // Billing flow parameters
        val flowParams = try__2()
        flowParams.do__5 = hasProducts && !paramsList[0].do__5.if__4().isEmpty()
        flowParams.if__4 = null
        flowParams.for__4 = null
        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val hasExternalTransactionId = !TextUtils.isEmpty(null)
        if (hasOldPurchase && hasExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        val updateParams = try__2.if__2()
        updateParams.do__5 = null
        updateParams.if__4 = 0
        flowParams.new__4 = updateParams
        flowParams.case__3 = ArrayList()
        flowParams.else__3 = false
        flowParams.try__4 = zzu.zzk(paramsList)

        val billingClient = billingKit.getBillingClient(activity) as for__2
        val result: case__2 = run launch@{
            if (!billingClient.if__4()) {
                val notReady = native__2.break__3
                billingClient.new__4(notReady)
                return@launch notReady
            }
            val skuDetailsList = ArrayList<Any?>()
            skuDetailsList.addAll(flowParams.case__3)
            val productParamsList: List<*> = flowParams.try__4
            val skuDetails = zzz.zza(skuDetailsList, null) as SkuDetails?
            val firstProductParams = zzz.zza(productParamsList, null) as try__2.do__2
            if (skuDetails != null) {
                throw NullPointerException()
            }
            val firstProductDetails = firstProductParams.do__5
            val productId = firstProductDetails.for__4
            val productType = firstProductDetails.new__4
            if (productType == "subs" && !billingClient.goto__3) {
                zzb.zzo("BillingClient", "Current client doesn't support subscriptions.")
                val unsupported = native__2.class__3
                billingClient.new__4(unsupported)
                return@launch unsupported
            }
            if ((flowParams.if__4 != null || flowParams.for__4 != null || flowParams.new__4.if__4 != 0
                        || flowParams.do__5 || flowParams.else__3) && !billingClient.break__3
            ) {
                zzb.zzo("BillingClient", "Current client doesn't support extra params for buy intent.")
                val unsupported = native__2.case__3
                billingClient.new__4(unsupported)
                return@launch unsupported
            }
            if (skuDetailsList.size > 1 && !billingClient.final__3) {
                zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.")
                val unsupported = native__2.const__3
                billingClient.new__4(unsupported)
                return@launch unsupported
            }
            if (!productParamsList.isEmpty() && !billingClient.super__3) {
                zzb.zzo("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                val unsupported = native__2.super__3
                billingClient.new__4(unsupported)
                return@launch unsupported
            }

            val future: Future<*>
            if (billingClient.break__3) {
                val bundle = zzb.zzf(
                    flowParams, billingClient.catch__3, billingClient.throw__3,
                    billingClient.while__3, billingClient.if__4
                )
                if (!skuDetailsList.isEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    val iterator = skuDetailsList.iterator()
                    if (iterator.hasNext()) {
                        Objects.requireNonNull(iterator.next())
                        throw NullPointerException()
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (skuDetailsList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                        val size = skuDetailsList.size
                        if (1 < size) {
                            Objects.requireNonNull(skuDetailsList[1])
                            throw NullPointerException()
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    val additionalSkus = ArrayList<String>(productParamsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(productParamsList.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val serializedDocIds = ArrayList<String>()
                    for (i in productParamsList.indices) {
                        val params = productParamsList[i] as try__2.do__2
                        val details = params.do__5
                        if (!details.case__3.isEmpty()) {
                            skuDetailsTokens.add(details.case__3)
                        }
                        offerIdTokens.add(params.if__4)
                        if (!TextUtils.isEmpty(details.else__3)) {
                            serializedDocIds.add(details.else__3)
                        }
                        if (i > 0) {
                            additionalSkus.add((productParamsList[i] as try__2.do__2).do__5.for__4)
                            additionalSkuTypes.add((productParamsList[i] as try__2.do__2).do__5.new__4)
                        }
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.class__3) {
                    val unsupported = native__2.final__3
                    billingClient.new__4(unsupported)
                    return@launch unsupported
                }
                if (skuDetails != null) {
                    throw NullPointerException()
                }
                val hasSkuPackageName: Boolean
                if (!TextUtils.isEmpty(firstProductParams.do__5.if__4())) {
                    bundle.putString("skuPackageName", firstProductParams.do__5.if__4())
                    hasSkuPackageName = true
                } else {
                    hasSkuPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                val intent = activity.intent
                if (intent == null) {
                    zzb.zzo("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            billingClient.try__4.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // Request type depends on the features the billing service supports
                val requestType = if (billingClient.super__3 && !productParamsList.isEmpty()) 17
                else if (billingClient.const__3 && hasSkuPackageName) 15
                else if (billingClient.catch__3) 9
                else 6
                val request = class__2(billingClient, requestType, productId, productType, flowParams, bundle)
                future = billingClient.case__3(request, 5000L, null, billingClient.for__4)
            } else {
                future = billingClient.case__3(
                    final__2(billingClient, productId, productType, 2),
                    5000L, null, billingClient.for__4
                )
            }
            try {
                val response = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = zzb.zzb(response, "BillingClient")
                val debugMessage = zzb.zzk(response, "BillingClient")
                if (responseCode != 0) {
                    zzb.zzo("BillingClient", "Unable to buy item, Error response code: $responseCode")
                    val failure = case__2()
                    failure.do__5 = responseCode
                    failure.if__4 = debugMessage
                    billingClient.new__4(failure)
                    return@launch failure
                }
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (e: TimeoutException) {
                zzb.zzp("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val timeout = native__2.catch__3
                billingClient.new__4(timeout)
                return@launch timeout
            } catch (e: CancellationException) {
                zzb.zzp("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val timeout = native__2.catch__3
                billingClient.new__4(timeout)
                return@launch timeout
            } catch (e: Exception) {
                zzb.zzp("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val failure = native__2.break__3
                billingClient.new__4(failure)
                return@launch failure
            }
            native__2.this__3
        }

        if (result.do__5 == 0) {
            BillingKit.purchaseCallback = purchaseCallback
        } else {
            billingKit.handleFailure(FailureHandler(refreshLambda))
        }
    }
}
