package app.android.qrscanner.ads.openad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Finishes the open-ad activity on the main thread after a short delay. */
internal suspend fun showAdAfterDelay(
    self: AppOpenManager
) {
    delay(100)

    withContext(Dispatchers.Main) {
        self.openAdActivity?.finish()
        self.openAdActivity = null
    }
}
