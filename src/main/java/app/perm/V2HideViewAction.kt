/*
 * Makes the activity's adBanner view INVISIBLE, so it still keeps its layout space.
 */
package app.perm

import android.view.View
import app.android.qrscanner.ui.V2CreateResultActivity

class V2HideViewAction(
    private val activity: V2CreateResultActivity
) : () -> Unit {

    override fun invoke() {
        activity.views.adBanner.visibility = View.INVISIBLE
    }
}
