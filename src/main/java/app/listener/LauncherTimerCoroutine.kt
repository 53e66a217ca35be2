package app.listener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine logic for the launcher timeout fallback.
 */
suspend fun launcherTimerCoroutine(onTimeout: () -> Unit) {
    delay(7000)
    withContext(Dispatchers.Main) {
        onTimeout()
    }
}
