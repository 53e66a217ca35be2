/*
 * Exercises V2ScanResultActivity's buttons under MyApplication, with a proxy DAO installed through
 * TestStore before each test. The DAO records a copy of every updateHistoryInfo argument in
 * updated, answers the two lookups with null, and throws on any other call. Screens are built in
 * one of two ways. A fresh scan is built from a content extra. A history record is built empty,
 * then given a historyInfo and a trackScanResult call. Loading and ad answers arrive later, so
 * most checks first pump the main looper with idle.
 */
package app.android.qrscanner.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.android.qrscanner.TestStore
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.dialog.RecyclerDialog
import org.robolectric.RuntimeEnvironment
import app.android.qrscanner.HiddenNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.android.qrscanner.MyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ScanResultScreenTest {
    /**
     * Both the DAO handler and the assertions synchronize on this list, since the handler may be
     * called from a thread other than the test's.
     */
    private val updated = ArrayList<HistoryInfoEntity>()

    // The database name is hidden, so Room can't open it: saves fail as they do with Room, updates are kept
    @Before
    fun host() {
        HiddenNames.serve()
        val context = RuntimeEnvironment.getApplication()
        com.tencent.mmkv.MMKV.initialize(context, context.filesDir.absolutePath, null, null)
        // Dispatches on the called method's name; copying the entity keeps its state as it was at
        // the call, even if the screen changes the same object afterwards.
        val dao = TestStore.dao { _, m, args ->
            when (m.name) {
                "updateHistoryInfo" -> synchronized(updated) { updated.add((args[0] as HistoryInfoEntity).copy()); 1 }
                "findHistoryInfo", "getHistoryInfoById" -> null
                else -> throw IllegalStateException("saves fail, as Room does here")
            }
        }
        TestStore.use(dao)
    }

    /**
     * Pumps the main looper 20 times with 20 ms sleeps in between, about 400 ms in all, so work
     * finished on other threads can post back.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun screen(content: String? = null): V2ScanResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), V2ScanResultActivity::class.java)
        // Without content the intent carries no extra, which is how stored() gets an empty screen
        // to fill in.
        content?.let { intent.putExtra("", it) }
        return Robolectric.buildActivity(V2ScanResultActivity::class.java, intent).setup().get()
    }

    // A stored record of a given type, shown as the history route's observer shows it (that route stops
    // earlier, at the hidden result-map keys; a fresh scan's type is always barcode: its format extra is hidden)
    private fun stored(type: DataType, content: String, format: String = "QR_CODE") = screen().apply {
        // Setting historyInfo and calling trackScanResult by hand shows a record with the chosen
        // type and format, which a content extra alone cannot set.
        historyInfo = HistoryInfoEntity(1L, "", type.typeInt, content, 0L, format, imgPath = "")
        trackScanResult()
        idle()
    }

    /** A scanned text is shown on the result screen as soon as the native ad answers no fill. */
    @Test
    fun scannedTextIsShown() {
        val screen = screen("hello text")
        idle()
        assertEquals(View.VISIBLE, screen.binding.contentContainer.visibility)
        assertEquals("hello text", screen.findViewById<TextView>(R.id.scan_result_text).text.toString())
    }

    /** Copy stops at the clipboard's hidden service name (the host serves an inflater under it). */
    @Test
    fun copyStopsAtTheHiddenClipboardName() {
        val screen = screen("hello")
        assertThrows(ClassCastException::class.java) { screen.binding.copyButton.performClick() }
    }

    /** Share sends the content as text through the chooser. */
    @Test
    fun shareSendsTheContent() {
        val screen = screen("hello")
        screen.binding.shareButton.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("hello", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(""))
    }

    /** Favourite updates the record in the data layer. */
    @Test
    fun favouriteUpdatesTheRecord() {
        screen("hello").binding.favoriteButton.performClick()
        idle()
        // single() also fails the test if the favourite click wrote the record more than once or
        // not at all.
        assertTrue(synchronized(updated) { updated.single().collected })
    }

    /** Open acts by the record's type: link, text screen, Wi-Fi, contact options, tel, e-mail, SMS. */
    @Test
    fun openActsByType() {
        // Each call builds a fresh screen, so nextStartedActivity reads the start made by that
        // screen's own open click.
        fun open(type: DataType, content: String) = stored(type, content).also { it.binding.openButton.performClick(); idle() }
        assertEquals(Uri.parse("https://example.org/"), shadowOf(open(DataType.WEBSITE_LINK, "https://example.org/")).nextStartedActivity.data)
        assertEquals(TextContentActivity::class.java.name, shadowOf(open(DataType.TEXT, "note")).nextStartedActivity.component!!.className)
        // Wi-Fi stops at the hidden Wi-Fi service name
        assertThrows(ClassCastException::class.java) { stored(DataType.WIFI_CONNECTION, "WIFI:S:home;;").binding.openButton.performClick() }
        assertEquals(Uri.parse("tel:123"), shadowOf(open(DataType.TEL, "tel:123")).nextStartedActivity.data)
        assertTrue(shadowOf(open(DataType.E_MAIL, "mailto:a@b.c")).nextStartedActivity != null)
        assertTrue(shadowOf(open(DataType.SMS, "SMSTO:123:hi")).nextStartedActivity != null)
        // The contact options list opens; its rows read their icon under a hidden key, which holds the text
        assertThrows(ClassCastException::class.java) { open(DataType.CONTACT, "MECARD:N:Ann;;") }
    }

    /** A product barcode gets its product card (the lookup's base URL is hidden: the card stays empty). */
    @Test
    fun barcodeGetsItsProductCard() {
        val screen = stored(DataType.BARCODE, "4006381333931", "EAN_13")
        // Idles up to 100 more times while the container is still empty, so the card is in place
        // before getChildAt(0).
        repeat(100) { if (screen.binding.contentContainer.childCount == 0) idle() }
        val card = screen.binding.contentContainer.getChildAt(0)
        // Inside the card, the view with this literal resource id stays GONE, while contentLoaded
        // still becomes true.
        assertEquals(View.GONE, card.findViewById<View>(2131296915).visibility)
        assertTrue(screen.contentLoaded)
    }

    /** A barcode's open button lists the stores with their counts (0: the URLs are hidden); a store opens with the code. */
    @Test
    fun storeSearchOpensWithTheCode() {
        val screen = screen("hello")
        screen.binding.openButton.performClick()
        idle()
        assertEquals(0 to 0, screen.adCountA to screen.adCountB)
        val list = (screen.supportFragmentManager.fragments.last() as RecyclerDialog).recyclerView!!
        // The dialog's list is not laid out by any window here, so it is measured and laid out by
        // hand to create the first row's view holder.
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The started intent's data ends with the scanned content, so the chosen store's address
        // has the code appended last.
        assertTrue(shadowOf(screen).nextStartedActivity.data.toString().endsWith("hello"))
    }

    /** Back shows the interstitial (no fill), then the screen closes with its result. */
    @Test
    fun backClosesWithTheResult() {
        val screen = screen("hello")
        screen.binding.backButton.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(-100, shadowOf(screen).resultCode)
    }
}
