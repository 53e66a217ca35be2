package app.android.qrscanner.ui

import android.content.Intent
import android.view.InflateException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.Preconditions

/** The created code's screen: its layout holds the native ad view, whose inflater is fetched by a hidden service name. */
@RunWith(RobolectricTestRunner::class)
class CreateResultTest {

    @Test
    fun theScreenStopsAtItsAdViewsHiddenServiceName() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateResultActivity::class.java)
            .putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), 1L)
        val e = assertThrows(InflateException::class.java) { Robolectric.buildActivity(CreateResultActivity::class.java, intent).setup() }
        var cause: Throwable = e
        while (cause.cause != null) cause = cause.cause!!
        assertEquals("null cannot be cast to non-null type android.view.LayoutInflater", cause.message)
    }
}
