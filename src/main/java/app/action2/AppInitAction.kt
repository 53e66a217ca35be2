/*
 * Starts a BillingKit product query for the application, passing the one callback wrapped in two
 * separate function objects.
 */
package app.action2

import app.android.qrscanner.MyApplication
import app.billing.BillingKit

class AppInitAction(
    private val application: MyApplication, val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val unitAction = UnitAction(callback)
        val callbackAction = CallbackAction(callback)
        BillingKit.queryProducts(application, unitAction, callbackAction)
    }
}
