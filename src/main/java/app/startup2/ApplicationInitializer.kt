/*
 * Starts a billing query and calls onDone from both of its callbacks, whichever one runs.
 */
package app.startup2

import app.android.qrscanner.MyApplication

import app.billing.BillingKit

class ApplicationInitializer(private val application: MyApplication,private val onDone:()->Unit) :
    () -> Unit {
    override fun invoke() {
        BillingKit.instance.queryBilling(application
           ,{onDone()},{onDone()})
    }
}
