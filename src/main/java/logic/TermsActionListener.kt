/*
 * Only actions 0 and 2 do anything here: they have the update helper request the camera permission
 * and store what it returns in lastBackPressTime. Every other action number leaves the click with
 * no effect in this listener.
 */
package logic

import android.view.View
import app.android.qrscanner.ui.main.AppFragmentActivity

/**
 * The buttons of the main screen's camera-permission prompts: the terms dialog's accept (2) and the
 * rationale sheet's confirm (0) ask for the camera permission again; their dismissals (1, 3) leave
 * the scan tab showing its permission view; the update prompt's cancel (4) only closes the prompt.
 */
class TermsActionListener(private val activity: AppFragmentActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0 || action == 2) {
            activity.lastBackPressTime = activity.updateHelper.requestPermission(activity)
        }
    }
}
