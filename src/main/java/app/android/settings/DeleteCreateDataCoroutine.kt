/*
 * Collects the selected create-history entries from the fragment at index 1 of a CodeTabsFragment,
 * which must be a CreateViewPagerFragment. It then hands them to the shared uiBus view model for
 * deletion through CreateDeleteCoroutine.
 */
package app.android.settings

import app.android.qrscanner.db.entity.CreateInfoEntity
import java.util.ArrayList
import app.create.viewmodel.CreateDeleteCoroutine
import app.android.settings.CodeTabsFragment as HistoryDataFragment

fun deleteCreateData(owner: HistoryDataFragment) {
    val fragment = owner.fragments[1]
    if (fragment != null) {
        val entries = (fragment as CreateViewPagerFragment).entries
        val selectedEntries = ArrayList<CreateInfoEntity>()
        for (entry in entries) {
            if (!entry.selectState) {
                continue
            }
            // With pendingToggle false, an entry that is both selected and collected is left out;
            // with it true, every selected entry is included.
            if (!owner.pendingToggle && entry.collected) {
                continue
            }
            selectedEntries.add(entry)
        }
        if (!owner.isEnabled(owner.context)) {
            return
        }
        val viewModel = HistoryDataFragment.uiBus
        // context!! throws if the fragment has no context here; it is read before the block is
        // launched, not inside it.
        val context = owner.context!!
        viewModel.launchAsync {
            viewModel.CreateDeleteCoroutine(
                context,
                selectedEntries
            )
        }
    }
}
