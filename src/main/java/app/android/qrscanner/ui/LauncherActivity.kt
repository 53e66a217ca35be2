/*
 * Runs the launch screen: it makes the system bars transparent, then connects billing and hands
 * one completion callback to both an ApplicationInitializer and an IntCallbackLambda. That
 * callback reads MMKV flags to either detach the application's app-open ad manager or keep a
 * reference to it. It then either runs launcherInitCoroutine or waits on the ad through
 * LauncherProceedAction and AdCallbackImpl, and goes straight to startMainActivity when no manager
 * exists. The public fields are reset before the ad path and are reachable by those helpers, which
 * receive this activity. onDestroy clears the ad listener and the reference.
 */
package app.android.qrscanner.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.ads.openad.AppOpenManager
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.billing.BillingKit
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listener.AdCallbackImpl
import app.listener.LauncherProceedAction
import app.listener.launcherInitCoroutine
import app.startup2.ApplicationInitializer
import app.startup2.IntCallbackLambda
import Utils.StringDecoder

class LauncherActivity : BaseActivity() {

    var appOpenManager: AppOpenManager? = null
    var isAdSkipped = false
    var isLoadingAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .init()
        // Without a MyApplication the activity finishes and returns before any billing or ad work.
        val myApplication = myApplication ?: run {
            finish()
            return
        }

        // Clearing appOpenManager first means each run of the callback starts with no manager.
        val onLoadAdCompletedDeferListener: () -> Unit = {
            appOpenManager = null
            val dontGoToInappAdShow = MMKV.defaultMMKV()
                .decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
            if (dontGoToInappAdShow) {
                // Detach the application's app-open ad manager
                this@LauncherActivity.myApplication?.let {
                    val ad = it.appOpenManager
                    if (ad != null) {
                        // Removes the manager from both activity lifecycle callbacks and the
                        // process lifecycle, then the field is nulled so the application holds no
                        // manager.
                        ad.application.unregisterActivityLifecycleCallbacks(ad)
                        ProcessLifecycleOwner.get().lifecycle.removeObserver(ad)
                    }
                    it.appOpenManager = null
                }
                this@LauncherActivity.myApplication?.clearCache()
            } else {
                // Reuses the application's manager; if the application has none, the field stays
                // null and the callback later goes straight to the main screen.
                appOpenManager = if (this@LauncherActivity.myApplication == null) {
                    null
                } else {
                    (application as MyApplication).appOpenManager
                }
            }
            var appIsInitialized: Boolean
            try {
                // The flag defaults to true when absent; if reading throws, MMKV is initialized
                // again and the flag is taken as false, which leads to the ad path.
                appIsInitialized = MMKV.defaultMMKV()
                    .decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            } catch (e: Throwable) {
                (application as MyApplication).initMmkv(applicationContext)
                appIsInitialized = false
            }

            if (appIsInitialized) {
                // Starts on IO but switches at once to Main, so launcherInitCoroutine runs on the
                // main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        launcherInitCoroutine(this@LauncherActivity)
                    }
                }
            } else {
                // Both flags are reset before the ad path starts.
                isLoadingAd = false
                isAdSkipped = false
                if (appOpenManager != null) {
                    val proceedAction = LauncherProceedAction(this)
                    CoroutineScope(Dispatchers.Main).launch {
                        proceedAction()
                    }

                    appOpenManager?.let {
                        it.onAdReadyListener = AdCallbackImpl(this, it)
                    }
                } else {
                    // No manager means no ad, so the ad is marked skipped and the main screen
                    // opens at once.
                    isAdSkipped = true
                    startMainActivity()
                }
            }
        }
        BillingKit.instance.connect(
            myApplication,
            ApplicationInitializer(myApplication, onLoadAdCompletedDeferListener),
            IntCallbackLambda(onLoadAdCompletedDeferListener)
        )
    }


    /**
     * Opens AppFragmentActivity in a new task with a slide animation, then finishes the launcher
     * so Back does not return to it.
     */
    fun startMainActivity() {
        val intent = Intent()
        intent.setClass(this, AppFragmentActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.lib_common_ui_push_left_out,
        )
        finish()
    }

    override fun onDestroy() {
        // The listener is cleared before the reference is dropped, so the manager no longer holds
        // a callback tied to this activity.
        appOpenManager?.onAdReadyListener = null
        appOpenManager = null
        super.onDestroy()
    }
    /**
     * Returns null instead of throwing when the application is not a MyApplication.
     */
    val myApplication: MyApplication?
        get() = if (application != null && application is MyApplication) {
            application as MyApplication
        } else {
            null
        }

}
