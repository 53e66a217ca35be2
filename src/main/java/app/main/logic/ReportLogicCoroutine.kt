/*
 * Reads the stored day stamps and decides whether to show the rating dialog. If it shows the
 * dialog, it first logs an analytics event, bumps a stored launch counter and stores the current
 * time, all on the main thread.
 */
package app.main.logic

import Utils.StringDecoder

import android.os.Bundle
import app.android.qrscanner.data.ParamsDataManager
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.util2.DateHelper as DateHelpers
import app.report.ReportDialogFragment
import app.report.ReportScoreClickListener
import app.billing.purchase.ActivityAction
import catalog.dao.AppDatabaseHolder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reportLogicCoroutine(
    activity: AppFragmentActivity,
    reportCount: Long,
    sessionCount: Long,
    viewModel: AppUpdateHelper
) {
    // The database is opened here if no earlier call has done so, the same way
    // reportInsertLogicCoroutine does it.
    val holder = AppDatabaseHolder.instance
    if (holder.database == null) {
        holder.initDatabase(activity)
    }
    val dao = holder.database!!.getHistoryDao()
    val stamps = dao.getAllHistoryIds()
    val timeInMillis: Long = DateHelpers.getStartOfDaySeconds()
    // Shown when the stored days are exactly today and the day before, or either counter is high enough
    if (stamps.size == 2 && stamps.contains(timeInMillis) && stamps.contains(timeInMillis - 86400) || reportCount > 1 || sessionCount >= 1) {
        // Dialog and fragment work must run on the main thread, while the database reads above
        // stay on the caller's context.
        withContext(Dispatchers.Main) {
            if (!activity.isFinishing) {
                // inAppReviewManager keeps the last dialog shown, so a dialog that is still
                // attached blocks a second one.
                if (viewModel.inAppReviewManager?.isAdded != true) {
                    Firebase.analytics.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        Bundle().also {
                            it.putString(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        })
                    val launchCount = ParamsDataManager.getCount()
                    MMKV.defaultMMKV()
                        .encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), launchCount + 1)
                    MMKV.defaultMMKV()
                        .encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
                    val dialog = ReportDialogFragment()
                    viewModel.inAppReviewManager = dialog
                    dialog.callback = ActivityAction
                    dialog.clickListener = ReportScoreClickListener(dialog, 2)
                    dialog.dismissListener = ResultCheckListener.instance
                    if (!dialog.isAdded && !activity.isDestroyed) {
                        dialog.show(activity.supportFragmentManager, "")
                    }
                }
            }
        }
    }
}
