package app.billing.purchase

import app.billing.BillingKit
import com.android.billingclient.api.break__2
import com.android.billingclient.api.catch__2
import com.android.billingclient.api.final__2
import com.android.billingclient.api.for__2
import com.android.billingclient.api.native__2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import util.Preconditions
import java.util.ArrayList
import java.util.HashSet

class QueryProductDetailsAction(@JvmField val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        val billingKit = BillingKit.instance
        val context = fragment.requireContext()
        val launchAction = LaunchPurchaseAction(fragment)
        val errorAction = ShowErrorAction(fragment)

        val paramsBuilder = break__2.do__2()
        val productBuilder = break__2.if__2.do__2()
        productBuilder.do__5 = Preconditions.decode(byteArrayOf(), byteArrayOf())
        productBuilder.if__4 = Preconditions.decode(byteArrayOf(), byteArrayOf())
        if ("first_party" == productBuilder.if__4) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }
        if (productBuilder.do__5 == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        if (productBuilder.if__4 == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }
        val productList = listOf(break__2.if__2(productBuilder))
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            if ("play_pass_subs" != product.if__4) {
                productTypes.add(product.if__4)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.do__5 = zzu.zzk(productList)
        val queryParams = break__2(paramsBuilder)

        val billingClient = billingKit.getBillingClient(context)
        // Forwards the product details to the purchase action, failures to the error action
        val callback = androidx.room.for__2(launchAction, errorAction, 4)
        val clientImpl = billingClient as for__2
        if (!clientImpl.if__4()) {
            callback.do__5(native__2.break__3, ArrayList())
        } else if (!clientImpl.super__3) {
            zzb.zzo("BillingClient", "Querying product details is not supported.")
            callback.do__5(native__2.super__3, ArrayList())
        } else if (clientImpl.case__3(
                final__2(clientImpl, queryParams, callback, 3), 30000L,
                catch__2(callback, 3), clientImpl.for__4()
            ) == null
        ) {
            callback.do__5(clientImpl.try__4(), ArrayList())
        }
    }
}
