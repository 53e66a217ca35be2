package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.CreateInfoEntity
import app.db.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun CreateViewModel.CreateInsertCoroutine(context: Context, entity: CreateInfoEntity) {
    val id = DatabaseProvider.instance.getDatabase(context).getInfoDao().insertCreateInfo(entity)

    withContext(Dispatchers.Main) {
        InsertCreateInternalLambda(id)
    }
}
