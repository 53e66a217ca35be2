/*
 * Starts ProductLookupCoroutine.lookup for a 13-digit barcode on an IO coroutine and waits on the
 * test thread for the card its callback delivers.
 */
package app.util2

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class ProductLookupTest {

    /** With its base URL hidden, a barcode's product lookup calls no address and answers an empty card. */
    @Test
    fun lookupWithHiddenBaseUrlAnswersNoProduct() {
        var card: Map<String, String?>? = null
        CoroutineScope(Dispatchers.IO).launch {
            ProductLookupCoroutine.lookup("4006381333931", RuntimeEnvironment.getApplication()) { card = it }
        }
        // Up to 200 rounds of 25 ms, about five seconds, idling the main looper each time in case
        // the callback is posted there.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (card != null) break
            Thread.sleep(25)
        }
        assertEquals(emptyMap<String, String?>(), card)
    }
}
