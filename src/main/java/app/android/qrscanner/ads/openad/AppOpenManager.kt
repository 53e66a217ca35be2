/*
 * Loads and shows an app-open ad when the whole process returns to the foreground. Construction
 * registers it for per-activity callbacks, which track the foreground activity and a list of live
 * activities, and for process lifecycle events, whose ON_START drives showAdIfAvailable. That
 * method starts or reuses a load through loadAd, checks the top task activity against an exclusion
 * list, then attaches a full-screen callback and runs LaunchAdActivityAction. The loaded ad, its
 * load time and the showing flags are shared state for the helper actions that receive this
 * manager.
 */
package app.android.qrscanner.ads.openad

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.android.qrs.NativeLib
import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.ads.appopen.AppOpenAdListener
import app.ads.appopen.AppOpenFullScreenCallback
import app.ads.appopen.LaunchAdActivityAction
import app.ads.appopen.OnStartAdAction
import adunits.ResourceIds
import app.ads.nativead.NativeAdManager as AdsUtils
import util.Preconditions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import receivers.ActivityHelper
import java.util.Date

class AppOpenManager(
    val application: Application
) : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    var appOpenAd: AppOpenAd? = null
    /**
     * Stops loadAd from starting a second request while one is pending; it is set after
     * AppOpenAd.load and cleared in either load callback.
     */
    private var isLoading = false

    @Volatile
    var showingAd = false

    @Volatile
    var isFullScreenShowing = false
    private var loadCallback: AppOpenAdLoadCallback? = null
    private var loadTime: Long = 0
    /**
     * Millisecond timestamp of the last show, read here only for the one-minute throttle; this
     * class never writes it.
     */
    var lastShowTime: Long = 0
    /**
     * Activities created and not yet destroyed, in creation order; onActivityCreated keeps one per
     * simple class name by finishing the older instance.
     */
    val activities = mutableListOf<Activity>()

    @Volatile
    var openAdActivity: OpenAdActivity? = null

    @Volatile
    var foregroundActivity: Activity? = null

    @Volatile
    var currentActivity: Activity? = null


    @Volatile
    var onAdReadyListener: AppOpenAdListener? = null

    private var excludedClassNames = mutableListOf<String>()

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            this
        )
    }

    /**
     * Compares the milliseconds since loadTime with numHours hours; for 4 the limit is 14,400,000
     * ms, so an ad loaded 5 hours ago gives false. While loadTime is still 0 the difference is the
     * whole epoch time, so the result is false.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        // An ad counts as available only while it is present and under four hours old; a stale ad
        // is not cleared here, and loadAd replaces it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    fun showAdIfAvailable() {
        if (!AdsUtils.adsEnabled) {
            return
        }
        if (showingAd) {
            return
        }
        // Runs before the foreground checks, so a fresh ad is requested even when nothing is shown
        // on this call.
        loadAd()
        if (foregroundActivity == null) return
        // Skip while the previous ad was shown less than a minute ago
        if (currentActivity != null && System.currentTimeMillis() - lastShowTime < 60 * 1000) {
            return
        }
        // After this, the next call skips the one-minute check unless currentActivity is assigned
        // again, which this class never does.
        currentActivity = null
        val context: Context = foregroundActivity!!
        var activityName: String? = null
        try {
            // getRunningTasks(1) returns at most the top task, and only a top activity whose class
            // name starts with the package name is accepted; any exception leaves activityName
            // null, so no ad is shown.
            val am =
                context.getSystemService(Preconditions.decode(byteArrayOf(), byteArrayOf())) as ActivityManager
            // Top activity of the current task, if it belongs to this app
            for (taskInfo in am.getRunningTasks(1)) {
                if (taskInfo.topActivity != null && !taskInfo.topActivity?.className
                        .isNullOrEmpty() && taskInfo.topActivity?.className!!.startsWith(
                        context.packageName
                    )
                ) {
                    activityName = taskInfo.topActivity?.className
                    break
                }
            }
        } catch (err: Throwable) {
            //ignore
        }
        if (activityName.isNullOrEmpty()) {
            return
        }
        // Matches exact class names, so a name added through addExcludedClassName blocks the ad
        // whenever that activity is on top.
        for (exclude in excludedClassNames) {
            if (activityName == exclude) {
                return
            }
        }
        val launchAdActivityAction = LaunchAdActivityAction(this)
        val readyToStart = OnStartAdAction(
            this
        )
        // The full-screen callback is attached before the ad activity is launched, so events from
        // the ad reach this manager and the OnStartAdAction.
        if (!isFullScreenShowing) {
            if (isAdAvailable()) {
                val fullScreenContentCallback = AppOpenFullScreenCallback(
                    this,
                    readyToStart
                )
                appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                launchAdActivityAction()
            }
        }
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                showAdIfAvailable()
            }

            else -> {}
        }
    }

    fun addExcludedClassName(className: String) {
        if (className.isBlank()) {
            return
        }
        excludedClassNames.add(className)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // If a live activity has the same simple class name, the earlier instance is finished
        // before the new one is recorded; only the first match is finished.
        for (a in activities) {
            if (a.javaClass.simpleName == activity.javaClass.simpleName) {
                a.finish()
                break
            }
        }
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        foregroundActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        foregroundActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == ActivityHelper.current) {
            ActivityHelper.current = null
        }
        // Cleared when any activity is destroyed, even one in the background, and stays null until
        // the next start or resume sets it again.
        foregroundActivity = null
        activities.remove(activity)
    }

    /**
     * Returns the first BaseFragmentActivity among the live activities in creation order, or null
     * if there is none.
     */
    val baseFragmentActivity: BaseFragmentActivity?
        get() {
            activities.forEach {
                if (it is BaseFragmentActivity) {
                    return it
                }
            }
            return null
        }

    fun loadAd() {
        if (isAdAvailable()) {
            return
        }
        if (isLoading) return
        // Builds a new callback for each request. On success it stores the ad and its load time,
        // then notifies onAdReadyListener; on failure it only clears isLoading, so a later call
        // can retry.
        loadCallback = object : AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                NativeLib.handle(
                    ResourceIds.appOpenAdUnitId,
                    ad
                )
                isLoading = false
                appOpenAd = ad
                loadTime = Date().time
                onAdReadyListener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoading = false
            }
        }
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            application, ResourceIds.appOpenAdUnitId,
            request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback!!
        )
        isLoading = true
    }
}
