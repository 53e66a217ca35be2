/*
 * Records one app-open row in the history database, stamped with the current time in milliseconds
 * and the start of the day, and opens the database first if needed.
 */
package app.main.logic

import app.android.qrscanner.ui.main.AppFragmentActivity
import app.android.qrscanner.db.entity.UserUsedInfoEntity as AccessTimes
import app.util2.DateHelper as DateHelpers
import catalog.dao.AppDatabaseHolder

internal suspend fun reportInsertLogicCoroutine(activity: AppFragmentActivity) {
    val holder = AppDatabaseHolder.instance
    if (holder.database == null) {
        holder.initDatabase(activity)
    }
    // Relies on initDatabase having set database when it was null.
    val dao = holder.database!!.getHistoryDao()
    val call = AccessTimes().also {
        it.openDate = System.currentTimeMillis()
        it.openDayDate = DateHelpers.getStartOfDaySeconds()
    }
    dao.insertUserUsedInfo(call)
}
