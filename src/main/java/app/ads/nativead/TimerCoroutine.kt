package app.ads.nativead

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits for the given time, then runs the callback on the main thread.
internal suspend fun TimerCoroutine(
  delayMillis: Long,
  onTimeout: () -> Unit
) {
  delay(delayMillis)
  withContext(Dispatchers.Main) {
    onTimeout()
  }
}
