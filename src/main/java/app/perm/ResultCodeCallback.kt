/*
 * Stores the received integer as the activity's firstCount, then runs param, so that callback
 * already sees the new value.
 */
package app.perm

import app.android.qrscanner.ui.BaseResultActivity

class ResultCodeCallback constructor(
    private val activity: BaseResultActivity,
    private val param: Callback
) :
    Function1<Int, Unit> {
    override fun invoke(value: Int) {
        activity.firstCount = value
        param.invoke()
    }
}
