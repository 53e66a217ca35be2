/*
 * Shows the stored rewarded ad for a key, or reports false through onResult when none is loaded,
 * then clears the key's listener and nulls its entry so the ad is not reused; a finishing activity
 * returns first and skips that cleanup.
 */
package app.ads.rewarded

import android.app.Activity
import callbacks.ErrorHandler

internal class ShowRewardedAdAction(
    private val manager: RewardedAdManager,
    private val key: String,
    private val activity: Activity,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        val adState = manager.adStates[key]
        val rewardAd = adState?.rewardedAd
        if (adState != null && rewardAd != null) {
            val callback = RewardedAdManager.FullScreenCallback(
                adState, onResult,
                adState.listener
            )

            rewardAd.fullScreenContentCallback = callback

            if (activity.isFinishing) return
            rewardAd.show(activity, ErrorHandler(adState, 0x4))
        } else {
            if (activity.isFinishing) return
            onResult.invoke(false)
        }

        // The callback already holds the listener, so clearing it here does not silence that
        // display.
        manager.adStates[key]?.listener = null
        manager.adStates[key] = null

    }
}
