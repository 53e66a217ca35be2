/*
 * Reads the recorded usage days from the database, then switches to the main dispatcher. There it
 * logs an analytics event, increments a stored show counter, saves the show time and displays the
 * rating dialog. The view model keeps the fragment so that a dialog already added is not shown
 * again.
 */
package viewmodel

import android.os.Bundle
import app.android.qrscanner.common.ui.BaseFragmentActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tencent.mmkv.MMKV
import catalog.dao.AppDatabaseHolder as DatabaseProvider
import app.report.ReportScoreClickListener as RatingClickListener
import app.report.ReportDialogFragment as ReportFragment
import app.billing.purchase.ActivityAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.perm.ButtonClickListener
import app.util2.DateHelper
import Utils.StringDecoder

suspend fun reportLogic(
    activity: BaseFragmentActivity,
    launchCount: Long,
    lastLaunch: Long,
    updateViewModel: UpdateViewModel
) {
    val dbInstance = activity.let { DatabaseProvider.instance.getDatabase(it) }
    val userInfoDao = dbInstance.getHistoryDao()

    // Ids of the recorded usage days
    val usedHistoryList = userInfoDao.getAllHistoryIds()
    val newIds = DateHelper.getStartOfDaySeconds()
    // Used exactly today and the day before
    val showRateDialog2 = (usedHistoryList.size == 2
            && usedHistoryList.contains(newIds)
            && usedHistoryList.contains(newIds - 86400))
    // Any single condition is enough: two consecutive days, more than one launch, or a lastLaunch
    // of at least 1.
    if (showRateDialog2 || launchCount > 1 || lastLaunch >= 1) {
        withContext(Dispatchers.Main) {
            if (!activity.isFinishing) {
                // Leaves only the main-thread block, so nothing is logged or counted while the
                // dialog is already added.
                if (updateViewModel.reportFragment != null && updateViewModel.reportFragment!!.isAdded) {
                    return@withContext
                }
                val bundle = Bundle()
                bundle.putString(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                Firebase.analytics.logEvent(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ), bundle
                )
                // MMKV's decodeInt yields 0 for a missing key, so the first show stores 1.
                val count =
                    MMKV.defaultMMKV().decodeInt(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                MMKV.defaultMMKV().encode(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ), count + 1
                )

                val lastShow = System.currentTimeMillis()
                MMKV.defaultMMKV().encode(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ), lastShow
                )

                val reportFragment = ReportFragment()
                // Stored before showing, so a later call sees it in the isAdded check above.
                updateViewModel.reportFragment = reportFragment
                reportFragment.apply {
                    callback = ActivityAction
                    clickListener = RatingClickListener(this, 2)
                    dismissListener =
                        ButtonClickListener.secondaryInstance
                    // Showing after state is saved would throw, so the dialog is skipped then. The
                    // counter and timestamp are written already in that case.
                    if (!this.isAdded
                        && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved
                    ) {
                        this.show(activity.supportFragmentManager, "")
                    }
                }
            }
        }
    }
}
