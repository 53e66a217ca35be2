/*
 * Publishes the create-info lookup result, which may be null, unchanged to the create view model's
 * result.
 */
package app.create.viewmodel

import app.android.qrscanner.db.entity.CreateInfoEntity
import kotlinx.coroutines.CoroutineScope

class QueryCreateByIdInternalLambda(
    private val viewModel: CreateViewModel,
    private val entity: CreateInfoEntity?
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    viewModel.result.setValue(entity)
  }
}
