package app.ads.interstitial

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TimerCoroutine(
    private val durationSeconds: Int,
    private val manager: AdSlot,
    private val onTimeout: () -> Unit
) {
    suspend fun run() {
        // Wait in 20 ms steps for up to durationSeconds while the ad is still loading
        val timeout = 20L
        var count = 1000 / timeout * durationSeconds
        while (count > 0) {
            delay(timeout)
            count -= 1
            if (!manager.loading) {
                break
            }
        }
        withContext(Dispatchers.Main) { onTimeout() }
    }
}
