/*
 * Runs a demo countdown off the main thread. Each view update and the final onClick call on the
 * title view switch to the main dispatcher.
 */
package app.perm

import app.android.qrscanner.R
import app.android.qrscanner.ui.DemoActivity
import Utils.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DemoTimerCoroutine(
    private val activity: DemoActivity
) {

    // Counts down once per second; at zero the demo is ended by a click on the title
    suspend fun run() {
        // Starting at 5 with the >= 0 test gives six passes: the title text shows 5 down to 1,
        // then the click comes after about six seconds.
        var countdown = 5
        while (countdown >= 0) {
            delay(1000L)
            withContext(Dispatchers.Main) {
                // View work is skipped once the activity is finishing or destroyed, though the
                // loop still runs to its end.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (countdown == 0) {
                        activity.onClick(activity.binding.titleText)
                    } else {
                        activity.binding.titleText.text = activity.getString(R.string.reaches_demo_version_end) +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countdown +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                }
            }
            countdown--
        }
    }
}
