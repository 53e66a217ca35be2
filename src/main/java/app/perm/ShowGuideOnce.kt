/*
 * Calls activity.showContent(true) at most once for a given shared BooleanRef.
 */
package app.perm

import app.android.qrscanner.ui.V2CreateResultActivity
import kotlin.jvm.internal.Ref.BooleanRef

class ShowGuideOnce(
    private val done: BooleanRef,
    private val activity: V2CreateResultActivity
)  : () -> Unit {
    override fun invoke() {
        // The flag is set before the call, so every later invocation returns early.
        if (done.element) return
        done.element = true
        activity.showContent(true)
    }
}
