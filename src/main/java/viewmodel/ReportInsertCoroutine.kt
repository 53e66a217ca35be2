package viewmodel

import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.android.qrscanner.db.entity.UserUsedInfoEntity
import app.db.DatabaseProvider
import app.util2.DateHelper

suspend fun reportInsert(activity: BaseFragmentActivity) {
    val dbInstance = activity.let { DatabaseProvider.instance.getDatabase(it) }
    val userInfoDao = dbInstance.infoDao()
    // Record this app opening in the local database
    val userInstalledInfo = UserUsedInfoEntity()
    userInstalledInfo.openDate = System.currentTimeMillis()
    userInstalledInfo.openDayDate = DateHelper.instance.todayDate()
    userInfoDao.insertUserUsedInfo(userInstalledInfo)
}
