package app.perm

import app.firebase.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.static__2
import app.android.crop.CropImageActivity
import app.qrscanner.camera.ViewListener
import app.android.qrscanner.ui.V2AppFragmentActivity
import Utils.StringDecoder as __StringDecoder

class ActivityClickListener2(private val activity: V2AppFragmentActivity) : ViewListener {
    override fun onViewReset(view: View) {
        activity.lastPromptTime = activity.updateHelper.promptTimeFor(activity)
        AnalyticsLogger.logger.logEvent(__StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onViewStateChanged(view: View, state: Int) {
        val intent = static__2(null, null)
        intent.goto__3(true)
        val cameraPermission: Activity = activity
        val cropIntent: Intent = intent.case__3 as Intent
        cropIntent.setClass(cameraPermission, CropImageActivity::class.java)
        cameraPermission.startActivityForResult(intent.case__3 as Intent, 221215)
        val eventName: String = if (state == 0) {
            __StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else if (state != 1) {
            __StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            __StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        AnalyticsLogger.logger.logEvent(eventName)
    }
}
