/*
 * Shares one flag with the ad's load callback: the first of the two to run sets the flag and calls
 * showContent(true), and the other skips that call.
 */
package perm

import app.android.qrscanner.ui.V2CreateResultActivity
import kotlin.jvm.internal.Ref

/** The native ad's wait ran out: shows the result content once, unless the ad came first. */
class AdTimeoutAction(
    private val shownFlag: Ref.BooleanRef,
    private val activity: V2CreateResultActivity
) : () -> Unit {
    override fun invoke() {
        if (!shownFlag.element) {
            shownFlag.element = true
            activity.showContent(true)
        }
    }
}
