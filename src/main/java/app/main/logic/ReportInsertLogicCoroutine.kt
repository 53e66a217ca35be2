package app.main.logic

import app.android.qrscanner.ui.main.AppFragmentActivity
import app.cookie.AccessTimes
import app.parser.DateHelpers
import catalog.dao.AppDatabaseHolder

internal suspend fun reportInsertLogicCoroutine(activity: AppFragmentActivity) {
    val holder = AppDatabaseHolder.instance
    if (holder.database == null) {
        holder.init(activity)
    }
    val dao = holder.database!!.dao
    val call = AccessTimes().also {
        it.lastWritten = System.currentTimeMillis()
        it.lastRead = DateHelpers.getTodayStamp()
    }
    dao.countMatching(call)
}
