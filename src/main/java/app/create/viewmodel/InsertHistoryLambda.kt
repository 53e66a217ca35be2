/*
 * Wraps one history entity insert as a suspend call, handing the captured context and entity to
 * the view model's insertInternal.
 */
package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.HistoryInfoEntity

class InsertHistoryLambda(
    private val viewModel: HistoryViewModel,
    private val context: Context,
    private val entity: HistoryInfoEntity
) : suspend () -> Unit {
  override suspend operator fun invoke() {
    viewModel.insertInternal(context, entity)
  }
}
