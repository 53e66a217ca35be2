/*
 * Holds a Remote Config settings builder block that sets the minimum fetch interval to 3600
 * seconds, which is one hour.
 */
package app.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigInit {
    val configurator: FirebaseRemoteConfigSettings.Builder.() -> Unit = {
        minimumFetchIntervalInSeconds = 3600
    }
}
