/*
 * Checks the delete confirmation sheet on a bare FragmentActivity. Its message shows the selection
 * count it was built with. Its positive button passes true to the favourites callback. Its confirm
 * button runs the click listener and dismisses the sheet. Idling the main looper after show and
 * after confirm lets the fragment transactions finish before the view and isAdded are read.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.android.qrscanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CountdownBottomSheetTest {
    @Test
    fun theDeleteSheetCountsTheSelectionTogglesFavouritesAndConfirms() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var alsoFavourites = false
        var confirmed = false
        // The count 3 and the favourites callback go in through the constructor. setClickListener
        // returns the sheet itself, so the confirm listener can be chained on.
        val sheet = CountdownBottomSheet(3) { alsoFavourites = it }.setClickListener { confirmed = true }
        sheet.show(activity.supportFragmentManager, "")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val view = sheet.requireView()
        // The message is the current_count string formatted with the count as text, "3".
        assertEquals(String.format(activity.getString(R.string.current_count), "3"), view.findViewById<TextView>(R.id.message).text.toString())
        view.findViewById<View>(R.id.positiveButton).performClick()
        assertTrue(alsoFavourites)
        view.findViewById<View>(R.id.confirmButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(confirmed)
        // Confirming must also remove the sheet from the fragment manager, not only call the
        // listener.
        assertFalse(sheet.isAdded)
    }
}
