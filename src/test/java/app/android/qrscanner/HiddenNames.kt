/*
 * Prepares the Robolectric host before any screen with native ads or sounds is built. Each call
 * overwrites the previous service and media provider, so repeated calls leave the same state.
 */
package app.android.qrscanner

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

/**
 * The Robolectric host's answer to a name the program hides: the native-ad views ask the framework for
 * their layout inflater under a hidden (here empty) service name, so the host serves the framework's
 * inflater under that name. The program's code and texts stay as they are. The host's media player
 * plays any sound the program loads (the scan beep) as a short clip.
 */
object HiddenNames {
    fun serve() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", LayoutInflater.from(app))
        // MediaInfo(100, 0) gives every sound a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(100, 0) }
    }
}
