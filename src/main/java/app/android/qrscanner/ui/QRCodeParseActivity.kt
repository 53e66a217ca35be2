/*
 * Shows a layout, reads an image path from the launching intent and decodes that image on a
 * background coroutine through analyzeBitmap, passing it a SubmitParseTask and a
 * QRCodeParseCallback built from the same path. handleParsedResult opens the next activity with
 * the path, code type and value. The activity closes itself when a result arrives for its request
 * code or when it is restarted.
 */
package app.android.qrscanner.ui

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.qrscanner.common.ui.BaseActivity
import app.decoding.analyzeBitmap
import app.perm.QRCodeParseCallback
import app.perm.SubmitParseTask
import app.util.IntentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import Utils.StringDecoder

class QRCodeParseActivity : BaseActivity() {

    companion object {
        fun handleParsedResult(
            activity: QRCodeParseActivity, path: String?, codeType: String?, value: String?
        ) {
            // Skips the launch once finish() has been called, so no new screen is started from a
            // closing activity.
            if (!activity.isFinishing) {
                IntentUtils.launcher.openActivityWithExtras(activity, path, codeType, value)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code ends the activity; results for other requests leave it open.
        if (requestCode == 220401) {
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492920, null, false)
        if (view == null) {
            throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        setContentView(view as ConstraintLayout)

        val path = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // 如果没有图片路径，直接结束
        if (path == null) {
            return
        }

        // 在协程中解析
        val callback = QRCodeParseCallback(
            activity = this, code = path
        )
        val action = SubmitParseTask(
            parseText = path, parseActivity = this
        )
        // Decoding runs on Dispatchers.Default in a new scope, off the main thread and independent
        // of this activity's lifecycle.
        CoroutineScope(Dispatchers.Default).launch { analyzeBitmap(path, action, callback) }
    }

    /**
     * Coming back to this stopped activity closes it, so returning from the launched screen does
     * not show the parse screen again.
     */
    override fun onRestart() {
        super.onRestart()
        finish()
    }
}
