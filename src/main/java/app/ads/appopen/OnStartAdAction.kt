package app.ads.appopen

import app.android.qrscanner.ads.openad.AppOpenManager
import builders.createScope
import builders.delay
import builders.launch
import builders.withContext
import functions.NullaryFunction
import support.Dispatchers

class OnStartAdAction(private val appOpenManager: AppOpenManager) : NullaryFunction<Unit> {

    override fun invoke() {
        launch(createScope(Dispatchers.Main)) {
            delay(100L)
            withContext(concurrent.Dispatchers.IO) {
                appOpenManager.openAdActivity?.finish()
                appOpenManager.openAdActivity = null
                appOpenManager.baseFragmentActivity?.initData()
            }
        }
    }
}
