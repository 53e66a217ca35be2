/*
 * Runs once an image path is ready: it recycles the preview bitmap, gives the path (empty if null)
 * to QRResultActivity through its static field, starts that screen and closes the editor.
 */
package app.android.qrcreate.ui

import android.content.Intent
import android.graphics.Bitmap

class OpenResultCallback(private val bitmap: Bitmap?, private val activity: QREditActivity) : Function1<String?, Unit> {
    override fun invoke(imagePath: String?) {
        if (bitmap != null) {
            try {
                bitmap.recycle()
            } catch (th: Throwable) {
            }
        }
        val path = imagePath ?: ""
        val context = activity
        QRResultActivity.imagePath = path
        val intent = Intent()
        intent.setClass(context, QRResultActivity::class.java)
        context.startActivity(intent)
        activity.finish()
    }
}
