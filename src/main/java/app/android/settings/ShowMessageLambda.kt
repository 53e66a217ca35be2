/*
 * Shows the billing-not-ready message, then calls SettingsFragment.enablePurchaseButton for the
 * same fragment.
 */
package app.android.settings

import app.android.qrscanner.R

class ShowMessageLambda(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.showMessage(R.string.error_billing_not_ready)
        SettingsFragment.enablePurchaseButton(fragment)
    }
}
