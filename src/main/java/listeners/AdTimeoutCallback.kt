/*
 * The flag is shared with the ad's callback: the first of the two to run sets the flag and calls
 * setLoading(true), and the other sees the flag and skips that call.
 */
package listeners

import app.android.qrcreate.ui.QRResultActivity
import kotlin.jvm.internal.Ref

/** When the ad has not come in time: shows the code once (the flag is shared with the ad's callback). */
class AdTimeoutCallback(
    private val shownFlag: Ref.BooleanRef,
    private val activity: QRResultActivity
) : () -> Unit {
    override fun invoke() {
        if (!shownFlag.element) {
            shownFlag.element = true
            activity.setLoading(true)
        }
    }
}
