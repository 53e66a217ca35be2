/*
 * Inserts history entities in one DAO call, then reports on the main thread whether every returned
 * row id was positive.
 */
package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.HistoryInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend inline fun HistoryViewModel.HistoryInsertCoroutine(context: Context, vararg entities: HistoryInfoEntity) {
    val dao = DatabaseProvider.instance.getDatabase(context).getHistoryDao()
    // The spread operator forwards the vararg array as the DAO's arguments.
    val ids = dao.insertHistoryInfos(*entities)

    // Any non-positive row id marks a failed insert
    var ret = true
    // With no entities there are no ids to check, so the flag stays true.
    ids.forEach {
        if(it <= 0L)
            ret = false
    }
    withContext(Dispatchers.Main) {
        InsertHistoryInternalLambda(this@HistoryInsertCoroutine, Ref.BooleanRef().also { it.element = ret })(this)
    }
}
