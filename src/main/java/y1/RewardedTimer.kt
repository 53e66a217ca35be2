package y1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun runRewardedTimer(
    durationSeconds: Int,
    adState: RewardedAdState,
    onFinished: () -> Unit
) {
    val tickInterval = 20L
    var ticks = (1000 / tickInterval) * durationSeconds
    // Waits in 20 ms steps until the time is up or the ad is no longer loading
    while (ticks > 0) {
        delay(tickInterval)
        ticks--
        if (!adState.loading) break
    }
    withContext(Dispatchers.Main) {
        onFinished()
    }
}
