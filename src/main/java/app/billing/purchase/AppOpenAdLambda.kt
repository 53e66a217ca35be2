/*
 * Hides the owner's cache layout and logs an analytics event. Then, only when the owner is
 * attached to an activity and a stored MMKV flag is set, it dismisses the native banner ad,
 * detaches the application's app-open manager from lifecycle events, drops it and clears the
 * application cache.
 */
package app.billing.purchase

import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import app.android.firebase.FirebaseKit
import app.android.qrscanner.MyApplication
import app.android.qrscanner.ui.main.AppFragmentActivity
import com.tencent.mmkv.MMKV
import Utils.StringDecoder as StringCodec

class AppOpenAdLambda(
    private val owner: SettingsFragment
) : () -> Unit {

    override fun invoke() {

        val binding = owner.binding

        binding.cacheLayout.visibility = View.GONE

        FirebaseKit.track(StringCodec.decode(byteArrayOf(), byteArrayOf()))

        if (owner.activity != null) {
            val page2 = owner.activity as AppFragmentActivity
            // A missing key reads as false, so the teardown runs only after the flag has been
            // written as true.
            val value = MMKV.defaultMMKV().decodeBool(StringCodec.decode(byteArrayOf(), byteArrayOf()), false)
            if (value && page2.application != null) {
                page2.dismissNativeBannerAd()
                val application = page2.application as MyApplication
                val manager = application.appOpenManager
                // 注销开屏广告管理器的回调与生命周期观察
                if (manager != null) {
                    manager.application.unregisterActivityLifecycleCallbacks(manager)
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(manager)
                }
                application.appOpenManager = null
                (page2.application as MyApplication).clearCache()
            }
        }
    }
}
