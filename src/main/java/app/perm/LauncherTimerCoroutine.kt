/*
 * Waits seven seconds in the calling coroutine, then runs onFinish on the main dispatcher. If the
 * coroutine is cancelled during the wait, onFinish is skipped.
 */
package app.perm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LauncherTimerCoroutine(
    private val onFinish: () -> Unit
) {

    suspend fun run() {
        delay(7000)
        withContext(Dispatchers.Main) {
            onFinish()
        }
    }
}
