/*
 * Ignores its Int argument, shows the billing-not-ready message, then calls enablePurchaseButton
 * for the fragment.
 */
package app.android.settings

import app.android.qrscanner.R

class ShowMessageIntLambda(
    private val fragment: SettingsFragment,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.showMessage(R.string.error_billing_not_ready)
        SettingsFragment.enablePurchaseButton(fragment)
    }
}
