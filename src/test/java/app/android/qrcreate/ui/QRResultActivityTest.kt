/*
 * Writes a blank 40 by 40 PNG to the app's files and points the screen's static image path at it.
 * Then it opens the screen and checks three things: the picture is shown, the loading image is
 * still visible, and the back button finishes the activity.
 */
package app.android.qrcreate.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.android.qrscanner.HiddenNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The edited code's result screen: it shows the saved picture while the ad loads, and its back button closes it. */
@RunWith(RobolectricTestRunner::class)
class QRResultActivityTest {

    @Test
    fun showsTheSavedPictureAndGoesBack() {
        // The ad view inflates during setup, so the hidden service name must be served first.
        HiddenNames.serve()
        val file = File(RuntimeEnvironment.getApplication().filesDir, "edited.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The path is a static field, so it must be set before the activity is built.
        QRResultActivity.imagePath = file.absolutePath

        val screen = Robolectric.buildActivity(QRResultActivity::class.java).setup().get()
        assertNotNull((screen.binding.resultImage.drawable as BitmapDrawable).bitmap)
        assertEquals(View.VISIBLE, screen.binding.loadingImage.visibility)

        screen.binding.backButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
