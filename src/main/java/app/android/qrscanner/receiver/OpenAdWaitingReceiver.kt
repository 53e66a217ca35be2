/*
 * Handles a broadcast by updating the application's open-ad manager.
 */
package app.android.qrscanner.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.android.qrscanner.MyApplication
import receivers.ActivityHelper

/**
 * 接收到广播后，更新开屏广告管理器的状态与时间
 */
class OpenAdWaitingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The cast fails unless the application context is MyApplication; when appOpenManager is
        // null, the broadcast has no effect.
        val application = context.applicationContext as MyApplication
        application.appOpenManager?.apply {
            currentActivity = ActivityHelper.activity
            lastShowTime = System.currentTimeMillis()
        }
    }
}
