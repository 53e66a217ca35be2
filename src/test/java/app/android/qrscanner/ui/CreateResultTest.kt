/*
 * Opens CreateResultActivity for one stored record and checks the drawn code, the favourite, the
 * editor link and the saved image. Before each test the record store is replaced: the
 * TestStore.dao lambda answers calls by method name from the rows map. updateCreateInfo writes
 * into rows, getCreateInfosById reads from it, and any other method gets null. open() starts the
 * screen with record id 1 in its intent and waits for its bitmap. The tests then read rows to see
 * what the screen stored.
 */
package app.android.qrscanner.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.android.qrcreate.ui.QREditActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.tencent.mmkv.MMKV
import com.google.firebase.FirebaseApp
import app.android.qrscanner.HiddenNames
import app.android.qrscanner.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import util.Preconditions
import app.android.qrscanner.TestStore
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie

/** The created code's screen: the code drawn for the record's format, favourite, the editor it opens, and saving and sharing the image. */
@RunWith(RobolectricTestRunner::class)
class CreateResultTest {
    /**
     * JUnit builds a new instance for each test, so each test starts from a fresh map that holds
     * only the row added in store().
     */
    private val rows = LinkedHashMap<Long, Cookie>()

    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        // The program's Application (which starts these) is not in the build yet
        MMKV.initialize(app, app.filesDir.absolutePath, null, null)
        FirebaseApp.initializeApp(app)
        HiddenNames.serve()
        rows[1L] = Cookie(1L, "Barcode", "5901234123457", 0L, "EAN_13")
        val dao = TestStore.dao { _, m, args ->
            when (m.name) {
                "updateCreateInfo" -> { val c = args[0] as Cookie; rows[c.id] = c; 1 }
                "getCreateInfosById" -> listOfNotNull(rows[args[0] as Long])
                else -> null
            }
        }
        TestStore.use(dao)
    }

    private fun open(): CreateResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateResultActivity::class.java)
            .putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), 1L)
        val screen = Robolectric.buildActivity(CreateResultActivity::class.java, intent).setup().get()
        // Polls up to 100 rounds for defaultBitmap and returns the screen even without one, so the
        // caller's !! reports a bitmap that never appeared.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.defaultBitmap != null) return screen
            Thread.sleep(20)
        }
        return screen
    }

    // The code is drawn without a margin: a reader needs a quiet zone around it
    private fun decode(bitmap: Bitmap): String {
        // Worked example: a 200 by 200 code becomes a 280 by 280 white canvas. getPixels writes
        // the code starting at offset pad * w + pad, which is row 40, column 40, with a row stride
        // of w.
        val pad = 40
        val w = bitmap.width + 2 * pad
        val h = bitmap.height + 2 * pad
        val pixels = IntArray(w * h) { Color.WHITE }
        bitmap.getPixels(pixels, pad * w + pad, w, 0, 0, bitmap.width, bitmap.height)
        // decode throws NotFoundException when it finds no code, which fails the calling test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))).text
    }

    @Test
    fun theCodeIsDrawnForItsFormatAndReadsBack() {
        val screen = open()
        assertEquals("5901234123457", decode(screen.defaultBitmap!!))
    }

    @Test
    fun favouriteIsStoredAndTheEditorOpens() {
        val screen = open()
        // back, favourite, flip, edit and save have room for a finger
        assertTrue(listOf(R.id.barcode_back, R.id.result_favourite, R.id.result_flip, R.id.result_edit, R.id.result_save)
            .all { screen.findViewById<View>(it).run { width > 0 && height > 0 } })
        screen.binding.shareImage.performClick()
        // A fixed number of idling rounds gives the background write time to finish, as there is
        // no flag to poll.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(rows.getValue(1L).secure)
        screen.binding.containerLayout.performClick()
        assertEquals(QREditActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theImageIsSavedToDownloads() {
        // as on a device, the public folders lie inside external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val screen = open()
        screen.binding.copyImage.performClick()
        // Polls up to 50 rounds, idling only while savedPath is still null.
        repeat(50) { if (screen.savedPath == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        val saved = File(screen.savedPath!!).readBytes()
        // Every JPEG file begins with the bytes FF D8, so this checks that the image was saved as
        // JPEG.
        assertTrue(saved[0] == 0xFF.toByte() && saved[1] == 0xD8.toByte())
        // it is shared as a content Uri that the chosen app can open
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = shared.getParcelableExtra<Uri>("")!!
        assertEquals("content", uri.scheme)
        // Reading the Uri through the content resolver must yield the same bytes as the file,
        // which shows it points at the saved image.
        assertTrue(screen.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.contentEquals(saved))
    }
}
