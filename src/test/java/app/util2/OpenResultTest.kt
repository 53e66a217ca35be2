/*
 * Calls ResultHandler.actions.openResult from a plain Robolectric activity for a TEXT and a
 * WEBSITE_LINK result and inspects what it starts: the TEXT intent is used to build
 * TextContentActivity, whose text view must hold the words, and the link intent's data must equal
 * the parsed address.
 */
package app.util2

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.ui.TextContentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenResultTest {

    /** Opening a text result shows it on the full-text screen; a link result is handed on as a view of its address. */
    @Test
    fun textOpensTheFullTextScreenAndLinkTheAddress() {
        app.android.qrscanner.HiddenNames.serve() // the shared layout holds the language screen's ad view too
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ResultHandler.actions.openResult(activity, DataType.TEXT, "plain words")
        // nextStartedActivity takes this intent off the queue, so the read at the end gets only
        // the link's start.
        val textIntent = shadowOf(activity).nextStartedActivity
        val textScreen = Robolectric.buildActivity(TextContentActivity::class.java, textIntent).setup().get()
        assertEquals("plain words", textScreen.findViewById<TextView>(R.id.text_content).text.toString())

        ResultHandler.actions.openResult(activity, DataType.WEBSITE_LINK, "https://example.org/")
        assertEquals(Uri.parse("https://example.org/"), shadowOf(activity).nextStartedActivity.data)
    }
}
