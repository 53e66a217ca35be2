/*
 * Shows the terms dialog and then the rationale sheet on a plain FragmentActivity and presses each
 * one's positive button. The presses must reach the positive and confirm listeners in that order.
 * Neither dismiss listener may fire, and both dialogs must be removed from the fragment manager.
 * Each show and click is followed by idling the main looper, so that fragment transactions and
 * dismissals have run before the next step.
 */
package app.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.android.qrscanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionPromptTest {

    /** The terms dialog's accept and the rationale sheet's confirm close them and hand on to the main screen's listeners. */
    @Test
    fun termsAcceptAndRationaleConfirmReachTheirListeners() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The activity is given the app's theme before the dialogs are shown, so that their
        // layouts inflate with the app's own styles.
        activity.setTheme(R.style.AppTheme)
        val calls = ArrayList<String>()
        val terms = TermsDialog().apply {
            positiveListener = View.OnClickListener { calls += "terms" }
            dismissListener = View.OnClickListener { calls += "terms dismissed" }
        }
        terms.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The button field is set once the dialog's view exists, which the idling above makes sure
        // of; the !! fails the test if it is still null.
        terms.primaryButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ConfirmBottomSheet().apply {
            confirmListener = View.OnClickListener { calls += "rationale" }
            dismissListener = View.OnClickListener { calls += "rationale dismissed" }
        }
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        sheet.confirmButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Both dismiss listeners are wired as well, and their absence here shows that accepting
        // and confirming don't report a dismissal.
        assertEquals(listOf("terms", "rationale"), calls)
        assertFalse(terms.isAdded || sheet.isAdded)
    }
}
