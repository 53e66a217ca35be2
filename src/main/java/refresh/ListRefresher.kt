/*
 * Publishes one success event on the shared data bus and keeps no state of its own.
 */
package refresh

import app.android.settings.CodeTabsFragment

/** Asks the history lists to reload: their observers reload on the history view model's success result. */
object ListRefresher {
    fun refresh() = CodeTabsFragment.dataBus.publishSuccess()
}
