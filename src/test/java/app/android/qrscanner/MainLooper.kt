/*
 * Lets tests wait on work that finishes off the main thread.
 */
package app.android.qrscanner

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, giving the program's background threads time, until [done] holds (5 s at most). */
fun waitFor(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    // After 200 rounds of 25 ms, this fails the test if done still does not hold.
    assertTrue(done())
}
