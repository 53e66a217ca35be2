/*
 * Sets up process-wide services when the app starts: MMKV storage, Firebase and, unless a stored
 * flag says otherwise, mobile ads, Adjust tracking, NativeLib, the app-open ad manager and the
 * interstitial ad manager. onCreate drives the whole sequence, and MMKV has to be initialized
 * before any flag is read from it. An early return in onCreate leaves appOpenManager and cache
 * null, so callers of interstitialAdManager or adCache must handle null. The class also observes
 * the process lifecycle so it can disconnect billing, and it names the scan-result screen for
 * ActivityClassProvider.
 */
package app.android.qrscanner

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.nativead.NativeAdManager as AdsUtils
import app.android.qrs.NativeLib
import app.android.qrscanner.ads.openad.AppOpenManager
import app.android.qrscanner.ads.openad.OpenAdActivity
import app.android.qrscanner.ui.guide.GuideFragmentActivity
import app.android.qrscanner.ui.V2ScanResultActivity
import base.ActivityClassProvider
import app.billing.BillingKit
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import app.ads.interstitial.InterstitialAdManager
import app.ads.interstitial.AdSlot as InterstitialAdSlot
import storage.ErrorHandler
import app.lifecycle.ActivityLifecycleTracker
import util.Preconditions

class MyApplication : Application(), LifecycleEventObserver, ActivityClassProvider {
    /**
     * Volatile, so a write made on one thread is visible to the others. onCreate either creates
     * this manager or, if one is already set, keeps it and clears its activities.
     */
    @Volatile
    var appOpenManager: AppOpenManager? = null

    /**
     * Null until the end of onCreate, stays null for good if onCreate returns early, and is null
     * again after clearCache. Both getters below return this same reference.
     */
    var cache: InterstitialAdManager? = null
    val interstitialAdManager get() = cache
    val adCache get() = cache

    /**
     * Detaches the listener of every slot and sets each slot to null before dropping the manager.
     * Even if other code still holds the manager, its slots no longer reference their listeners.
     */
    fun clearCache() {
        if (this.cache != null) {
            for (s in this.cache!!.adSlots.keys) {
                val bAdSlot: InterstitialAdSlot? = this.cache!!.adSlots[s]
                if (bAdSlot != null) {
                    bAdSlot.listener = null
                }
                // Replaces the value of a key that is already in the map; it never adds a new key.
                this.cache!!.adSlots.put(s, null)
            }
        }
        this.cache = null
    }

    /**
     * This observer is registered on the process lifecycle in onCreate. Only ON_DESTROY does
     * anything: it disconnects billing through BillingKit, and every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> BillingKit.instance.disconnectIfConnected(this@MyApplication)
            else -> {}
        }
    }

    /**
     * 初始化mmkv
     */
    fun initMmkv(r4: Context) {
        // Initializes MMKV under the app's files directory with ErrorHandler attached, then writes
        // and removes a probe key. If that probe throws anything, MMKV is initialized again with
        // no error handler.
        val errorHandler: ErrorHandler = ErrorHandler(r4, 3)
        val mMKVLogLevel = MMKVLogLevel.LevelInfo
        MMKV.initialize(r4, r4.filesDir.absolutePath + "", errorHandler, mMKVLogLevel)
        try {
            MMKV.defaultMMKV().encode(
                Preconditions.decodeString(byteArrayOf(), byteArrayOf()),
                Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            )
            MMKV.defaultMMKV().removeValueForKey(
                Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            )
        } catch (e: Throwable) {
            // The fallback uses the same directory and log level but drops the handler.
            MMKV.initialize(r4, r4.filesDir.absolutePath + "", null, MMKVLogLevel.LevelInfo)
        }
    }

    /**
     * The order matters. MMKV is initialized before the first decodeBool, and adsEnabled is forced
     * to false before the stored flag is checked, so an early return leaves ads disabled.
     */
    public override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        this.initMmkv(this)
        FirebaseApp.initializeApp(this)

        val density = resources.displayMetrics.density
        val density1 = resources.displayMetrics.density
        val density2 = resources.displayMetrics.density
        AdsUtils.adsEnabled = false
        // When this stored flag is true, start-up stops here. MobileAds, Adjust, the activity
        // tracker, NativeLib, appOpenManager and cache are all left unset.
        if (MMKV.defaultMMKV()
                .decodeBool(
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()), false
                )
        ) return
        // The completion callback is empty, and adsEnabled becomes true as soon as this call
        // returns, not when initialization finishes.
        MobileAds.initialize(
            this@MyApplication
        ) { initializationStatus: InitializationStatus? -> }
        AdsUtils.adsEnabled = true

        //adjust
        val appToken: String = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
        val environment: String = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
        val adjustConfig: AdjustConfig
        adjustConfig = AdjustConfig(
            this@MyApplication,
            appToken,
            environment
        )
        // Lets Adjust send events while the app is in the background, with its logging suppressed.
        adjustConfig.setSendInBackground(true)
        adjustConfig.setLogLevel(LogLevel.SUPRESS)
        adjustConfig.setAppSecret(
            1L, 1111111111L, 1111111111L, 1111111111L,
            1111111111L
        )
        Adjust.onCreate(adjustConfig)
        // Activities created before this registration are not reported to the tracker.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        //app
        NativeLib.qrsInit(this@MyApplication, 23010701)
        // The report check is handed to NativeLib.executor instead of running inline in onCreate.
        NativeLib.executor.execute(Runnable { NativeLib.qrsCheckReport() })
        // An existing manager is kept, and only its activities list is cleared. A new manager
        // reads showingAd from storage, defaulting to true when the key is absent, and gets three
        // activity class names added as excluded.
        if (appOpenManager != null) {
            appOpenManager?.activities?.clear()
        } else {
            appOpenManager = AppOpenManager(this@MyApplication)
            val manager = appOpenManager
            if (manager != null) {
                manager.showingAd =
                    MMKV.defaultMMKV()
                        .decodeBool(
                            Preconditions.decodeString(byteArrayOf(), byteArrayOf()), true
                        )
                manager.addExcludedClassName(GuideFragmentActivity::class.java.name)
                manager.addExcludedClassName(AdActivity::class.java.name)
                manager.addExcludedClassName(
                    OpenAdActivity::class.java.name
                )
            }
        }
        // Assigned on every full start-up. Any earlier instance is replaced without clearCache
        // being called on it.
        cache = InterstitialAdManager()
    }

    // The screen that shows a scan result
    override fun getActivityClassName(): String = V2ScanResultActivity::class.java.name

    companion object {
        const val MODE_DEFAULT: Int = 0
    }
}
