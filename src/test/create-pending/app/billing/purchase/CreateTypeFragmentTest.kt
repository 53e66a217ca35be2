package app.billing.purchase

import android.view.InflateException
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The create tab's menu: its layout holds the native banner, whose inflater is fetched by a hidden service name. */
@RunWith(RobolectricTestRunner::class)
class CreateTypeFragmentTest {

    @Test
    fun theMenuStopsAtItsBannersHiddenServiceName() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val e = assertThrows(InflateException::class.java) {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, CreateTypeFragment.placeholderFragment).commitNow()
        }
        var cause: Throwable = e
        while (cause.cause != null) cause = cause.cause!!
        assertEquals("null cannot be cast to non-null type android.view.LayoutInflater", cause.message)
    }
}
