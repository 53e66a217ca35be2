/*
 * Polls until a native ad slot on the activity's pending tab has been dealt with or the activity
 * is destroyed. It first waits 500 ms, then checks every 500 ms. Each check runs on the main
 * thread because it reads fragment state and changes views. Tab 0 uses the first fragment's
 * overlay and banner, tab 1 the second fragment's skeleton and card.
 */
package app.main.logic

import android.view.View
import app.android.qrscanner.ui.main.AppFragmentActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun waitingShowAd(
    activity: AppFragmentActivity,
    nativeAd: NativeAd?
) {

    delay(500)

    // Each pass leaves the loop on a true result or a destroyed activity, and otherwise waits and
    // retries.
    while (true) {
        val result = withContext(Dispatchers.Main) {


            if (activity.pendingTab == 0) {
                val firstscanFragment = activity.getFirstFragment()
                // A missing or not-yet-resumed fragment makes the check false, so the loop retries
                // later.
                if (!(firstscanFragment != null && firstscanFragment.isResumed))
                    return@withContext false
                
                val scanFragment = activity.getFirstFragment()
                if (scanFragment != null) {
                    // If these guards fail, the check still returns true and polling stops. With a
                    // null ad the overlay is shown and polling also ends, leaving it visible.
                    if (scanFragment._binding != null && !scanFragment.isHandled
                        && !scanFragment.isCanceled) {
                        scanFragment. scanOverlay?.show()
                        if (nativeAd != null) {
                            // Setting isHandled keeps a later pass from showing the ad again in
                            // this fragment.
                            scanFragment.isHandled = true
                            scanFragment.scanOverlay?.hide()
                            scanFragment._binding!!.bannerView.setNativeAd(nativeAd)
                            scanFragment._binding!!.adViewFl.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }

            else if (activity.pendingTab == 1) {

                val createFragment = activity.getSecondFragment()
                if (!(createFragment != null && createFragment.isResumed))
                    // As with tab 0, the check fails until the second fragment exists and is
                    // resumed.
                    return@withContext false

                val createFragment1 = activity.getSecondFragment()
                if (createFragment1 != null) {
                    if (createFragment1._binding != null && !createFragment1.isActive
                        && !createFragment1.isLoaded) {
                        createFragment1.adSkeleton?.show()
                        if (nativeAd != null) {
                            // isActive marks the ad as shown, so a later pass skips this fragment.
                            createFragment1.isActive = true
                            createFragment1.adSkeleton?.hide()
                            createFragment1._binding!!.nativeAdView.setNativeAd(nativeAd)
                            createFragment1._binding!!.cardView.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
            else {
                // Any pendingTab other than 0 or 1 fails the check, so only activity destruction
                // ends the loop.
                return@withContext false
            }
            return@withContext true
        }

        if (result) {
            break // Stop the scheduled check
        }
        // Checked only after a failed pass; it is what ends the polling when the fragment never
        // becomes ready.
        if (activity.isDestroyed) {
            break
        }
        delay(500)

    }
}
