/*
 * Pushes the given CreateInfoEntity list, as it is, into the CreateViewModel result LiveData.
 */
package app.create.viewmodel

import app.android.qrscanner.db.entity.CreateInfoEntity

class QueryInternalCoroutine(val viewModel: CreateViewModel, val entities: List<CreateInfoEntity>) {

    suspend operator fun invoke() {
        viewModel.result.setValue(entities)
    }
}
