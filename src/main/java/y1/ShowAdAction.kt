/*
 * Shows the stored rewarded ad for one unit, or reports false when none is loaded, then clears
 * that unit's state.
 */
package y1

import android.app.Activity
import app.callbacks.CallbackDispatcher

class ShowAdAction(
    private val manager: RewardedAdManager,
    private val adUnitId: String,
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        val state = manager.states[adUnitId]
        val ad = state?.ad

        if (state != null && ad != null) {
            // ShowCallback takes the listener now, before the cleanup below sets state.listener to
            // null.
            ad.fullScreenContentCallback = RewardedAdManager.ShowCallback(state, callback, state.listener)
            // A finishing activity returns early in both branches, which skips the cleanup and
            // keeps the state.
            if (activity.isFinishing) return
            ad.show(
                activity,
                CallbackDispatcher(
                    state,
                    16
                )
            )
        } else {
            if (activity.isFinishing) return
            callback(false)
        }

        manager.states[adUnitId]?.listener = null
        manager.states[adUnitId] = null
    }
}
