/*
 * Records the activity on the AppOpenManager, then shows any held app-open ad in it.
 */
package app.android.qrscanner.ads.openad

class ShowAdOnActivity(private val owner: AppOpenManager) : (OpenAdActivity) -> Unit {
    override fun invoke(activity: OpenAdActivity) {
        owner.openAdActivity = activity
        owner.appOpenAd?.show(activity)
    }
}
