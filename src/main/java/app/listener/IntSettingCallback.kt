/*
 * Stores the delivered integer in the activity's adCountA, then runs onDone, which sees the new
 * value.
 */
package app.listener

import app.android.qrscanner.ui.BaseResultActivity

class IntSettingCallback(
    private val activity: BaseResultActivity,
    private val onDone: () -> Unit,
) : Function1<Int, Unit> {
    override fun invoke(adValue: Int) {
        activity.adCountA = adValue
        onDone()
    }
}
