package app.android.settings

import app.android.qrscanner.db.entity.CreateInfoEntity
import java.util.ArrayList
import app.create.viewmodel.CreateDeleteCoroutine

fun deleteCreateData(owner: HistoryDataFragment) {
    val fragment = owner.fragments[1]
    if (fragment != null) {
        val entries = (fragment as CreateViewPagerFragment).entries
        val selectedEntries = ArrayList<CreateInfoEntity>()
        for (entry in entries) {
            if (!entry.selectState) {
                continue
            }
            if (!owner.filterCollected && entry.collected) {
                continue
            }
            selectedEntries.add(entry)
        }
        if (!owner.isEnabled(owner.context)) {
            return
        }
        val viewModel = HistoryDataFragment.viewModel
        viewModel.launchAsync(
            CreateDeleteCoroutine(
                viewModel,
                owner.context!!,
                selectedEntries,
                null
            )
        )
    }
}
