/*
 * Takes the saved image path, frees the bitmap and opens QRResultActivity with that path in place
 * of the edit screen.
 */
package app.android.qrcreate.ui

import android.content.Intent
import android.graphics.Bitmap

class SaveResultCallback(
    private val bitmap: Bitmap?, private val activity: QREditActivity
) : (String?) -> Unit {
    override fun invoke(path: String?) {
        // Any error from recycling is swallowed, so navigation still happens.
        try {
            bitmap?.recycle()
        } catch (e: Throwable) {
        }
        // A null path becomes an empty string.
        QRResultActivity.imagePath = path ?: ""
        val intent = Intent()
        intent.setClass(activity, QRResultActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
