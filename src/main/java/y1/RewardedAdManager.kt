/*
 * Keeps a RewardedAdState per ad unit id and provides the full-screen callback that reports an
 * ad's outcome.
 */
package y1

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdManager {
    /**
     * Null values mark units cleared by ShowAdAction, and getOrCreateState replaces them with a
     * fresh state.
     */
    val states = HashMap<String, RewardedAdState?>()

    fun getOrCreateState(adUnitId: String): RewardedAdState {
        if (states[adUnitId] == null) {
            states[adUnitId] = RewardedAdState()
        }
        return states[adUnitId]!!
    }

    class ShowCallback(
        private val state: RewardedAdState,
        private val callback: (Boolean) -> Unit,
        private val listener: AdShowListener?
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            // Dismissal and show failure both report state.shown through callback before notifying
            // the listener.
            callback(state.shown)
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            callback(state.shown)
            listener?.onAdFailed()
        }

        override fun onAdShowedFullScreenContent() {
            listener?.onAdShown()
        }
    }
}
