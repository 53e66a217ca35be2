/*
 * Saves a picked index into the activity's secondCount field, then runs onSelected, which can read
 * the new value.
 */
package app.perm

import app.android.qrscanner.ui.BaseResultActivity

class BaseResultIndexCallback(
    private val activity: BaseResultActivity,
    private val onSelected: () -> Unit
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        activity.secondCount = index
        onSelected()
    }
}
