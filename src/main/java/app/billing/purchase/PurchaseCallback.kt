/*
 * Receives a purchase result for the host settings fragment: a null purchase re-enables its views,
 * otherwise the purchase goes to BillingKit.handlePurchase with two callbacks bound to that
 * fragment.
 */
package app.billing.purchase

import com.android.billingclient.api.Purchase
import app.billing.BillingKit

class PurchaseCallback(
        private val hostFragment: SettingsFragment
) : (Purchase?) -> Unit {

    override fun invoke(purchase: Purchase?) {
        if (purchase == null) {
            SettingsFragment.enableViews(hostFragment)
        } else {
            BillingKit.instance.handlePurchase(
                    hostFragment.requireContext(),
                    purchase,
                    AppOpenAdLambda(hostFragment),
                    ResetAction(hostFragment)
            )
        }
    }
}
