/*
 * Sets Firebase Remote Config's minimum fetch interval, as a function object usable wherever a
 * settings-builder lambda is expected; instance gives one shared object.
 */
package app.android.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.util.concurrent.TimeUnit

class RemoteConfigInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(configBuilder: FirebaseRemoteConfigSettings.Builder) {
        configBuilder.apply {
            // 60 minutes becomes 3600 seconds.
            val minutes = 60;
            setMinimumFetchIntervalInSeconds(
                TimeUnit.MINUTES.toSeconds(minutes.toLong())
            )
        }
    }

    companion object {
        @JvmField
        val instance = RemoteConfigInit()
    }
}
