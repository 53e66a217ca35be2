/*
 * Waits 100 ms on the main dispatcher, then closes the ad-hosting activity, clears the manager's
 * reference to it and calls initData on the base activity.
 */
package app.ads.appopen

import app.android.qrscanner.ads.openad.AppOpenManager
import functions.NullaryFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnStartAdAction(private val appOpenManager: AppOpenManager) : NullaryFunction<Unit> {

    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(100L)
            // These three steps run on an IO dispatcher thread, not on Main.
            withContext(Dispatchers.IO) {
                appOpenManager.openAdActivity?.finish()
                appOpenManager.openAdActivity = null
                appOpenManager.baseFragmentActivity?.initData()
            }
        }
    }
}
