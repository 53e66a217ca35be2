/*
 * Shows the generic error toast on the fragment, then re-enables its views through
 * SettingsFragment.enableViews.
 */
package app.billing.purchase

import app.R

class ShowErrorAction(@JvmField val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        fragment.showToast(R.string.error)
        SettingsFragment.enableViews(fragment)
    }
}
