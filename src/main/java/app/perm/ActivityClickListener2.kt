/*
 * Responds to two view events on the fragment activity. A reset asks for a permission through the
 * activity's update helper, and a state change opens the crop screen for a result. Each event then
 * logs an analytics event whose name comes from the string decoder.
 */
package app.perm

import app.firebase.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.view.View
import app.android.crop.CropImageActivity
import app.qrscanner.camera.ViewListener
import app.android.qrscanner.ui.V2AppFragmentActivity
import Utils.StringDecoder as __StringDecoder

class ActivityClickListener2(private val activity: V2AppFragmentActivity) : ViewListener {
    override fun onViewReset(view: View) {
        // Whatever requestPermission returns is kept in the activity's lastPromptTime.
        activity.lastPromptTime = activity.updateHelper.requestPermission(activity)
        AnalyticsLogger.logger.logEvent(__StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onViewStateChanged(view: View, state: Int) {
        // The crop screen's result comes back to the activity under request code 221215, so the
        // activity's result handling must check for that same code.
        activity.startActivityForResult(Intent(activity, CropImageActivity::class.java), 221215)
        // There are three cases: state 0, state 1, and any other value, which takes the middle
        // branch.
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
