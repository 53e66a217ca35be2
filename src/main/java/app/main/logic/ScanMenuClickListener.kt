/*
 * Listener for the tips list. A click opens the crop screen for a result and logs one of three
 * events chosen by position. A long click asks for a permission through the update helper, stores
 * when it asked, and logs a fixed event.
 */
package app.main.logic

import android.content.Intent
import android.view.View
import app.android.crop.CropImageActivity
import app.android.firebase.FirebaseKit
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.qrcode.scan.TipsListener
import Utils.StringDecoder

class ScanMenuClickListener(private val activity: AppFragmentActivity) : TipsListener {
    /**
     * The crop screen is started with request code 221215, so its result reaches the activity's
     * onActivityResult under that code.
     */
    override fun onItemClick(v: View?, position: Int) {
        // Open the crop screen
        activity.startActivityForResult(Intent(activity, CropImageActivity::class.java), 221215)
        // Log an event for the clicked position
        FirebaseKit.logEvent(when (position) {
            // Positions 0 and 1 each have their own event name; every other position, including
            // negative ones, falls to the else name.
            0 -> StringDecoder.decode(
                byteArrayOf(102, 56, 43, 9, 39, -7, 59, -31, 76, 27, 10),
                byteArrayOf(-87, 106, 111, 124, 82, -105, 94, -127)
            )
            1 -> StringDecoder.decode(
                byteArrayOf(-29, 116, -68, -106, 60, 54, -82, 24, 46, -13, -84),
                byteArrayOf(33, -69, 18, 8, 50, 64, 18, -56)
            )
            else -> StringDecoder.decode(
                byteArrayOf(107, 70, 83, 69, 70, 83, -25, 44, -110, -30),
                byteArrayOf(-16, 46, 48, 46, 49, 46, 71, -60)
            )
        })
    }
    override fun onItemLongClick(v: View?) {
        // Overwrites lastBackPressTime with the request time returned by requestPermission.
        activity.lastBackPressTime = activity.updateHelper.requestPermission(activity)
        FirebaseKit.logEvent(StringDecoder.decode(
            byteArrayOf(-42, -51, 64, -45, 4, -113, 99, 20, -49, 21, -40, -103, -94, -43, 79, 3),
            byteArrayOf(-83, -65, 34, -90, 104, -25, 13, 85)
        ))
    }
}
