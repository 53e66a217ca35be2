package app.android.qrscanner

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

/**
 * The Robolectric host's answer to a name the program hides: the native-ad views ask the framework for
 * their layout inflater under a hidden (here empty) service name, so the host serves the framework's
 * inflater under that name. The program's code and texts stay as they are.
 */
object HiddenNames {
    fun serve() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", LayoutInflater.from(app))
    }
}
