/*
 * Inserts one create-info entity through the history DAO on the caller's dispatcher, then passes
 * the returned row id to InsertCreateInternalLambda on the main thread.
 */
package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.CreateInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun CreateViewModel.CreateInsertCoroutine(context: Context, entity: CreateInfoEntity) {
    val id = DatabaseProvider.instance.getDatabase(context).getHistoryDao().insertCreateInfo(entity)

    withContext(Dispatchers.Main) {
        InsertCreateInternalLambda(this@CreateInsertCoroutine, id)(this)
    }
}
