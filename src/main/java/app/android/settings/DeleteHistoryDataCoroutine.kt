/*
 * Picks the rows to delete from the history page and hands them to the tabs' data bus.
 */
package app.android.settings

/** Deletes the scan history's checked rows (collected ones only when the confirm sheet's box was ticked). */
fun deleteHistoryData(owner: CodeTabsFragment) {
    // Nothing happens unless the first page is the history page.
    val fragment = owner.fragments[0] as? HistoryViewPagerFragment ?: return
    val selected = fragment.entities.filter { it.selectState && (owner.pendingToggle || !it.collected) }
    if (!owner.isEnabled(owner.context)) {
        return
    }
    CodeTabsFragment.dataBus.delete(owner.context!!, selected)
}
