/*
 * Calls enablePurchaseButton on its SettingsFragment when invoked.
 */
package app.android.settings

class ReloadHistoryLambda(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.enablePurchaseButton()
    }
}
