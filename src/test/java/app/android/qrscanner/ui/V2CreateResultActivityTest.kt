/*
 * Builds V2CreateResultActivity with no extras after initialising MMKV and Firebase and serving
 * names. A click on its content area must leave the screen open with a null createInfo, and a
 * click on its icon must finish it.
 */
package app.android.qrscanner.ui

import android.view.View
import app.android.qrscanner.HiddenNames
import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The other version's created-code screen, opened without a code (the id's extra name is hidden): its views all bind,
 * its actions wait for a code, and its back button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class V2CreateResultActivityTest {

    @Test
    fun opensWithoutACodeAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath, null, null)
        FirebaseApp.initializeApp(app)
        HiddenNames.serve()

        val screen = Robolectric.buildActivity(V2CreateResultActivity::class.java).setup().get()
        // A click with no code must neither crash nor finish the screen.
        screen.views.contentLayout.performClick()
        assertEquals(View.VISIBLE, screen.views.openButton.visibility)
        assertTrue(screen.createInfo == null && !screen.isFinishing)

        screen.views.icon.performClick()
        assertTrue(screen.isFinishing)
    }
}
