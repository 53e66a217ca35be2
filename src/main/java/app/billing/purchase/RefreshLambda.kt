/*
 * Callable that re-enables the host settings fragment's views.
 */
package app.billing.purchase

class RefreshLambda(private val hostFragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        SettingsFragment.enableViews(hostFragment)
    }
}
