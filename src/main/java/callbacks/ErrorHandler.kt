/*
 * Each onUserEarnedReward call sets the shared RewardedAdState's rewarded flag to true, whatever
 * the reward item's type or amount.
 */
package callbacks

import app.ads.rewarded.RewardedAdState
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** The rewarded ad's reward listener (kind 4): remembers that the user earned the reward. */
internal class ErrorHandler(private val adState: RewardedAdState, private val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        adState.rewarded = true
    }
}
