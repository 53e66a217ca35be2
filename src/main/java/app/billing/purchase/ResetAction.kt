/*
 * Re-enables the fragment's views through SettingsFragment.enableViews when invoked.
 */
package app.billing.purchase

class ResetAction(@JvmField val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        SettingsFragment.enableViews(fragment)
    }
}
