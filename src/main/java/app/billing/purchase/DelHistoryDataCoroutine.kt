/*
 * Collects the checked history records from the host's first fragment and passes them to
 * PermissionHandler.shortcutPublisher for deletion.
 */
package app.billing.purchase

import app.android.qrscanner.db.entity.HistoryInfoEntity as CookieSnapshot

fun delHistoryData(fragmentHost: PermissionHandler) {

    // Returns without deleting when the host has no fragment at index 0.
    val fragmentController = fragmentHost.fragments[0] ?: return

    // The cast throws unless that fragment is a HistoryViewPagerFragment.
    val controller = fragmentController as HistoryViewPagerFragment
    val currList = controller.items
    // Checked items; secure ones only when the host has confirmed
    val targetList = currList.filterTo(ArrayList<CookieSnapshot>()) { listItem ->
        listItem.flagged && (fragmentHost.confirmed || !listItem.secure)
    }

    val viewModel = PermissionHandler.shortcutPublisher
    val context = fragmentHost.requireContext()

    viewModel.delete(context, targetList)
}
