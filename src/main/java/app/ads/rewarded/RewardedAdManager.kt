/*
 * Keeps one mutable state per ad key and turns full-screen display events into a reward result:
 * FullScreenCallback passes the state's rewarded flag to onResult on dismissal or failure to show,
 * then notifies the optional listener.
 */
package app.ads.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedAdManager {

    /**
     * Values are nullable because a key is set to null after its ad is shown; getOrCreateState
     * treats such a key as missing and replaces it.
     */
    internal val adStates: HashMap<String, RewardedAdState?> = hashMapOf()

    internal fun getOrCreateState(adKey: String): RewardedAdState {
        if (adStates[adKey] == null) adStates[adKey] = RewardedAdState()
        return adStates[adKey]!!
    }

    internal class FullScreenCallback(
        private val adState: RewardedAdState,
        private val onResult: (Boolean) -> Unit,
        private val listener: RewardedAdListener?
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            onResult.invoke(adState.rewarded)
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            onResult.invoke(adState.rewarded)
            listener?.onAdFailedToShow()
        }

        /**
         * Showing only notifies the listener, and the result waits for dismissal or failure.
         */
        override fun onAdShowedFullScreenContent() {
            listener?.onAdShowed()
        }
    }
}
