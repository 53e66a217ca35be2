/*
 * Does the same toast and re-enable as ShowErrorAction, but accepts an Int result that does not
 * change what it does.
 */
package app.billing.purchase

import app.R

class ShowErrorOnResultAction(@JvmField val fragment: SettingsFragment) : (Int) -> Unit {

    override fun invoke(result: Int) {
        fragment.showToast(R.string.error)
        SettingsFragment.enableViews(fragment)
    }
}
