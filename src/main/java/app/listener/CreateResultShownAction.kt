package app.listener

import app.android.qrscanner.ui.CreateResultActivity
import kotlin.jvm.internal.Ref

/**
 * Runs once: sets the flag and updates the view visibility of the result activity.
 */
class CreateResultShownAction(
    private val shownFlag: Ref.BooleanRef,
    private val activity: CreateResultActivity
) :
    () -> Unit {
    override fun invoke() {
        val flag = shownFlag
        if (!flag.element) {
            flag.element = true
            activity.updateViewVisibility(true)
        }
    }
}
