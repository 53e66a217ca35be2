/*
 * Publishes the entry list to CreateViewModel's `result` and must be invoked on the main thread.
 */
package app.viewmodel2

import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie

class QueryInternalCoroutine(private val viewModel: CreateViewModel, private val entries: List<Cookie>) {
    operator fun invoke() {
        viewModel.result.value = entries
    }
}
