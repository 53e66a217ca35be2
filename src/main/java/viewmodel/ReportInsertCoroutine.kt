/*
 * Records one app opening in the local database. The entity is stamped with the current epoch
 * milliseconds and DateHelper's start-of-day value.
 */
package viewmodel

import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.android.qrscanner.db.entity.UserUsedInfoEntity
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import app.util2.DateHelper

suspend fun reportInsert(activity: BaseFragmentActivity) {
    val dbInstance = activity.let { DatabaseProvider.instance.getDatabase(it) }
    val userInfoDao = dbInstance.getHistoryDao()
    // Record this app opening in the local database
    val userInstalledInfo = UserUsedInfoEntity()
    // Exact moment of opening in milliseconds, unlike the day-level value below.
    userInstalledInfo.openDate = System.currentTimeMillis()
    userInstalledInfo.openDayDate = DateHelper.getStartOfDaySeconds()
    userInfoDao.insertUserUsedInfo(userInstalledInfo)
}
