/*
 * Builds V2AppFragmentActivity after starting MMKV and Firebase by hand, then calls
 * VersionCheckCallback twice with a fresh UpdateViewModel and reads the prompt back from the
 * model's dialogFragment: once with a remote version too low to prompt, once with one too high to
 * miss.
 */
package viewmodel

import android.os.Looper
import android.view.View
import app.android.qrscanner.ui.V2AppFragmentActivity
import app.model.StatusInfo
import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {

    /**
     * The other version's update prompt, past the remote config (whose key is hidden, so the app never gets
     * here itself): an older remote version shows nothing; a newer one opens the prompt, and its cancel closes it.
     */
    @Test
    fun aNewerVersionOpensThePromptAndCancelClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath, null, null)
        FirebaseApp.initializeApp(app)
        shadowOf(app).grantPermissions("")
        val main = Robolectric.buildActivity(V2AppFragmentActivity::class.java).setup().get()
        val model = UpdateViewModel()
        VersionCheckCallback(main, model).invoke(StatusInfo(0, -1, null))
        // -1 is lower than any version the app can have, so no dialog is stored.
        assertNull(model.dialogFragment)

        VersionCheckCallback(main, model).invoke(StatusInfo(0, Int.MAX_VALUE, null))
        // Drained here and after the click so the show and the dismissal have taken effect before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = model.dialogFragment!!
        // The secondary button is shown and serves as the prompt's cancel.
        assertEquals(View.VISIBLE, prompt.secondaryButton!!.visibility)
        prompt.secondaryButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, prompt.isAdded)
    }
}
