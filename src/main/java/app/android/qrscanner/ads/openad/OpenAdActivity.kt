/*
 * Shows the launcher layout and passes itself to onCreateCallback once created; the callback must
 * be set before launch and is cleared in onDestroy.
 */
package app.android.qrscanner.ads.openad

import android.os.Bundle
import app.android.qrscanner.ads.R
import app.android.qrscanner.common.ui.BaseActivity

class OpenAdActivity : BaseActivity() {

    companion object {
        var onCreateCallback: ((OpenAdActivity) -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        onCreateCallback?.invoke(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        onCreateCallback = null
    }

    override fun onStop() {
        super.onStop()
    }
}
