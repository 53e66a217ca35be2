package app.ads.rewarded

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun RewardedAdTimerCoroutine(
    durationSeconds: Int,
    holder: RewardedAdState,
    onFinished: () -> Unit
) {
    val tickDelay = 20L
    var ticks = 1000 / tickDelay * durationSeconds

    // Waits in small steps until the duration has passed or the ad is no longer loading.
    while (ticks > 0) {
        delay(tickDelay)
        ticks--

        if (!holder.loading) break
    }

    withContext(Dispatchers.Main) {
        onFinished.invoke()
    }
}
