/*
 * Deletes each given create-info entity through the history DAO on the caller's dispatcher, then
 * reports one combined success flag on the main thread.
 */
package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.CreateInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend inline fun CreateViewModel.CreateDeleteCoroutine(context: Context, entities: List<CreateInfoEntity>) {
    var ret = true
    entities.forEach {
        val count = DatabaseProvider.instance.getDatabase(context).getHistoryDao().deleteCreateInfo(it)
        // A negative count from any single delete makes the flag false, and it stays false; an
        // empty list leaves it true.
        ret = ret && count >= 0
    }
    withContext(Dispatchers.Main) {
        CreateDeleteInternalLambda(this@CreateDeleteCoroutine, Ref.BooleanRef().also { it.element = ret })()
    }
}
