/*
 * Inserts any number of created-entry entities through the history DAO and reports one combined
 * success flag. The flag is posted to the create view model's result LiveData in the same
 * two-entry map shape its other operations use.
 */
package app.create.viewmodel

import android.content.Context
import app.android.qrscanner.db.entity.CreateInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import Utils.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class InsertsLambda(
    private val viewModel: CreateViewModel,
    private val context: Context,
    private vararg val entities: CreateInfoEntity,
) {

    // Inserts the entities and reports on the main thread whether every row id is positive
    suspend operator fun invoke()   {
        val insertedRowsArray = DatabaseProvider.instance.getDatabase(context)
                                                     .getHistoryDao()
                                                     .insertCreateInfos(*entities)
        // Starts at true, so an empty vararg reports success.
        val isSuccess = Ref.BooleanRef()

        isSuccess.element = true
        // A single non-positive id clears the flag, so ids [5, -1] report false.
        insertedRowsArray.forEach {
            if (it <= 0) {
                isSuccess.element = false
            }
        }

        // Switches to the main thread before posting because LiveData value assignment requires
        // it.
        withContext(Dispatchers.Main) {
            viewModel.result.value = mapOf(StringDecoder.intern(byteArrayOf(), byteArrayOf()) to StringDecoder.intern(byteArrayOf(), byteArrayOf()),
                                           StringDecoder.intern(byteArrayOf(), byteArrayOf()) to isSuccess.element)
        }
    }
}
