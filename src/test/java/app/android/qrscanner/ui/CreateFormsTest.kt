/*
 * Tests the create forms against an in-memory store. Each form is filled and submitted through its
 * real views, and the test checks the content and type name of the row the save inserts. Two tests
 * reopen a saved row by id and check that an edit updates it in place. One test opens every form
 * from the main screen's create tab and clicks each button the form listens to with the fields
 * empty, requiring that none reaches the created code's screen. create, nextScreen and views are
 * the shared steps, and rows stands in for the database throughout.
 */
package app.android.qrscanner.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.TestStore
import app.android.qrscanner.ui.main.AppFragmentActivity
import app.billing.purchase.CreateTypeFragment
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import adapters.SelectableTextAdapter
import app.android.qrscanner.waitFor
import app.android.qrscanner.HiddenNames
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.Preconditions
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie

/** The create forms: typed fields become a saved record; the save's result stops at its hidden keys, so no screen opens. */
@RunWith(RobolectricTestRunner::class)
class CreateFormsTest {
    /**
     * Rows are kept in insertion order by id. JUnit builds a new test instance for each test, so
     * every test starts with an empty map.
     */
    private val rows = LinkedHashMap<Long, Cookie>()

    // The database's name is hidden (empty), so Room can't open it: the records go to a store the test keeps
    @Before
    fun store() {
        // insertCreateInfo numbers rows as size+1, so an empty map gives id 1 and the 18th insert
        // gets id 18. Update overwrites by id, and the id lookup returns zero or one row. Every
        // other DAO call answers null.
        val dao = TestStore.dao { _, m, args ->
            when (m.name) {
                "insertCreateInfo" -> (args[0] as Cookie).also { it.id = rows.size + 1L; rows[it.id] = it }.id
                "updateCreateInfo" -> { val c = args[0] as Cookie; rows[c.id] = c; 1 }
                "getCreateInfosById" -> listOfNotNull(rows[args[0] as Long])
                else -> null
            }
        }
        // Runs before each test, so the forms find this DAO when they open the database.
        TestStore.use(dao)
    }

    /**
     * Works like waitFor but returns null after about 2 s of polling instead of failing, so
     * callers can assert that nothing opened.
     */
    private fun nextScreen(activity: Activity): Intent? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Returns v and every descendant in pre-order, so a filter by id can match several views.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // Each step types a text into every view of that id, or (null) clicks the view. The save's result map has
    // hidden keys and folds into one entry, the row id; the form's ResultObserver reads the map's text from it
    // (ClassCastException) and stops before the created code's screen.
    private fun <T : BaseCreateCodeActivity> create(form: Class<T>, type: DataType, vararg steps: Pair<Int, String?>): Cookie {
        // setup() runs create, start and resume, so the form's listeners are attached before any
        // step runs.
        val activity = Robolectric.buildActivity(form).setup().get()
        steps.forEach { (id, text) -> views(activity.window.decorView).filter { it.id == id }.forEach { if (text == null) it.performClick() else (it as TextView).text = text } }
        // waitFor gives the save time to post its result map.
        waitFor { activity.codeManager.result.value != null }
        @Suppress("UNCHECKED_CAST") val result = activity.codeManager.result.value as Map<String, Any>
        assertThrows(ClassCastException::class.java) { activity.codeManager.getStringValue(result) }
        shadowOf(Looper.getMainLooper()).idle()
        // The ClassCastException above must stop the flow, so no screen is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        // single() requires the map to have folded to one entry. That entry's value is the new
        // row's id, which fetches what was stored.
        val row = rows.getValue(result.values.single() as Long)
        // The stored name must be the text of the form's type resource, for example the string
        // behind DataType.TEXT for the text form.
        assertEquals(activity.getString(type.sResId), row.name)
        return row
    }

    @Test
    fun eachFormSavesWhatWasTyped() {
        val text = create(CreateTextCodeActivity::class.java, DataType.TEXT, R.id.text_input to "hello", R.id.text_create to null)
        assertEquals("hello", text.value)
        // The plain text form stores QR_CODE as the format name in domain.
        assertEquals(BarcodeFormat.QR_CODE.name, text.domain)
        assertTrue(create(CreateWebCodeActivity::class.java, DataType.WEBSITE_LINK, R.id.web_input to "https://example", R.id.web_quick_com to null, R.id.web_create to null).value.endsWith("https://example.com"))
        assertTrue(create(CreateEMailCodeActivity::class.java, DataType.E_MAIL, R.id.email_input to "me@example.org", R.id.email_create to null).value.contains("me@example.org"))
        assertTrue(create(CreateTelCodeActivity::class.java, DataType.TEL, R.id.tel_input to "5551234", R.id.tel_create to null).value.endsWith("5551234"))
        // The phone and message are joined with a colon at the end of the value, so 5551234 and hi
        // give a value ending in 5551234:hi.
        assertTrue(create(CreateSMSCodeActivity::class.java, DataType.SMS, R.id.sms_phone to "5551234", R.id.sms_message to "hi", R.id.sms_create to null).value.endsWith("5551234:hi"))
        assertTrue(create(CreateFacebookCodeActivity::class.java, DataType.FACEBOOK, R.id.create_input to "someone", R.id.create_button to null).value.endsWith("someone"))
        assertTrue(create(CreateTwitterCodeActivity::class.java, DataType.TWITTER, R.id.twitter_input to "someone", R.id.twitter_create to null).value.endsWith("someone"))
        assertTrue(create(CreateWifiCodeActivity::class.java, DataType.WIFI_CONNECTION, R.id.wifi_ssid to "Home", R.id.wifi_password to "secret12", R.id.wifi_create to null).value.contains("Home"))
        assertTrue(create(CreateInstagramCodeActivity::class.java, DataType.INSTAGRAM, R.id.input_edit to "someone", R.id.ok_button to null).value.endsWith("someone"))
        assertTrue(create(CreateYoutubeCodeActivity::class.java, DataType.YOUTUBE, R.id.create_input to "someone", R.id.create_button to null).value.endsWith("someone"))
        assertTrue(create(CreatePaypalCodeActivity::class.java, DataType.PAYPAL, R.id.create_input to "someone", R.id.create_button to null).value.endsWith("someone"))
        // The country code and number are stored with nothing between them, so 44 and 5551234 give
        // 445551234.
        assertTrue(create(CreateViberCodeActivity::class.java, DataType.VIBER, R.id.viber_code to "44", R.id.create_input to "5551234", R.id.create_button to null).value.endsWith("445551234"))
        assertTrue(create(CreateWhatsappCodeActivity::class.java, DataType.WHATSAPP, R.id.country_code to "44", R.id.country_phone to "5551234", R.id.create_button to null).value.contains("445551234"))
        assertTrue(create(CreateSpotifyCodeActivity::class.java, DataType.SPOTIFY, R.id.spotify_title to "Song", R.id.spotify_artist to "Band", R.id.spotify_create to null).value.contains("Song"))
        // The clipboard form stores the typed text unchanged, with no prefix.
        assertEquals("copied", create(CreateClipboardCodedActivity::class.java, DataType.CLIPBOARD, R.id.input_edit to "copied", R.id.prompt to null).value)
        assertTrue(create(CreateContactCodeActivity::class.java, DataType.CONTACT, R.id.content_et to "5551234", R.id.create_save to null).value.contains("5551234"))
        assertTrue(create(CreateMyCardCodeActivity::class.java, DataType.MY_CARD, R.id.content_et to "5551234", R.id.create_save to null).value.contains("5551234"))
        // The 1D tab switches to barcode mode before the digits are typed. EAN-8 takes seven
        // digits and adds a check digit: weights 3,1,3,1,3,1,3 on 1234567 give 3+2+9+4+15+6+21=60,
        // so the check digit is 0.
        val barcode = create(CreateQRBarCodeActivity::class.java, DataType.BARCODE, R.id.barcode_tab_1d to null, R.id.create_input to "1234567", R.id.create_button to null)
        assertEquals("12345670" to BarcodeFormat.EAN_8.name, barcode.value to barcode.domain)
        // Every form inserted exactly one new row, so 18 forms give 18 rows.
        assertEquals(18, rows.size)
    }

    @Test
    fun aSavedCodeOpenedInItsFormIsUpdatedInPlace() {
        // Seeds row 1 directly in the map, so insert is never called for it.
        rows[1L] = Cookie(1L, "Text", "old", 0L, "QR_CODE")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateTextCodeActivity::class.java)
            .putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), 1L)
        val form = Robolectric.buildActivity(CreateTextCodeActivity::class.java, intent).setup().get()
        form.findViewById<TextView>(R.id.text_input).text = "new"
        form.findViewById<TextView>(R.id.text_create).performClick()
        // Polls up to 50 times while the value is still old. The asserts below then fail if the
        // update never arrived.
        repeat(50) { if (rows.getValue(1L).value == "old") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals("new", rows.getValue(1L).value)
        // The map still holds one row, so the form updated row 1 rather than inserting a new one.
        assertEquals(1, rows.size)
    }

    // The barcode form's observer (TAG_CREATE_CONTENT) fills the form from the record its id loads
    @Test
    fun aSavedBarcodeOpensInItsFormAndIsUpdatedInPlace() {
        rows[1L] = Cookie(1L, "Barcode", "12345670", 0L, BarcodeFormat.EAN_8.name)
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateQRBarCodeActivity::class.java)
            .putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), 1L)
        val form = Robolectric.buildActivity(CreateQRBarCodeActivity::class.java, intent).setup().get()
        // The form has filled its fields once currentRecord is set from the row loaded by id.
        waitFor { form.currentRecord != null }
        val input = form.findViewById<TextView>(R.id.create_input)
        assertEquals("12345670", input.text.toString())
        // The format list must have the stored EAN_8 selected.
        assertEquals(BarcodeFormat.EAN_8.name, (form.findViewById<RecyclerView>(R.id.language_confirm).adapter as SelectableTextAdapter).selectedValue)
        input.text = "7654321"
        form.findViewById<View>(R.id.create_button).performClick()
        waitFor { rows.getValue(1L).value != "12345670" }
        // 7654321 gets its check digit the same way: 7*3+6+5*3+4+3*3+2+1*3 = 60, so the check
        // digit is 0, and the map still holds one row.
        assertEquals("76543210" to 1, rows.getValue(1L).value to rows.size)
    }

    // The country code views stay empty: the country file's name is hidden
    private val countryCodes = listOf(R.id.country_code, R.id.viber_code)
    // The website form's quick buttons type their word into the field
    private val quickInserts = listOf(R.id.web_quick_www, R.id.web_quick_com)
    // A mode tab, once clicked, names its mode in the field's hint
    private val modeTabs = listOf(R.id.create_tab_a2, R.id.create_tab_a3, R.id.create_tab_a4, R.id.create_tab_a7, R.id.create_tab_a8, R.id.create_tab_a9,
        R.id.twitter_tab_first, R.id.twitter_tab_second, R.id.left_panel, R.id.right_panel)

    // Every shown button the form listens to (not its fields: the Wi-Fi name field scans for networks) has room, shows a word or an image and is clicked with the fields left empty: none saves or opens the created code
    @Test
    fun eachFormOpensFromTheCreateTabAndRefusesAnEmptyField() {
        HiddenNames.serve()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        val main = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        main.binding.tabScan.performClick() // main_tab_create (tag 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The cached fragment at index 1 is the create-type list.
        val list = (main.fragmentCache[1] as CreateTypeFragment).requireView().findViewById<RecyclerView>(R.id.create_type_list)
        val forms = (0 until 18).map { position ->
            list.scrollToPosition(position); list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // The form is started for a result. The next line polls for it up to 50 times, and if
            // it is still null, building the form throws NullPointerException.
            var started = shadowOf(main).nextStartedActivityForResult
            repeat(50) { if (started == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); started = shadowOf(main).nextStartedActivityForResult } }
            val form = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
            // Matching the listener by identity picks the buttons the form handles in its own
            // onClick.
            views(form.window.decorView).filter { it.isShown && it !is EditText && it.id != R.id.wifi_ssid && shadowOf(it).onClickListener === form }
                .forEach { assertTrue(it.width > 0 && it.height > 0 && (it.id in countryCodes || views(it).any { v -> v is TextView && v.text.isNotBlank() || v is ImageView && v.drawable != null })); if (it.id !in quickInserts) it.performClick()
                    // The tab's first text, lower-cased, must appear in the hint of some text
                    // field after the click.
                    if (it.id in modeTabs) { val word = views(it).firstNotNullOf { v -> (v as? TextView)?.text?.toString()?.lowercase() }
                        assertTrue(word, views(form.window.decorView).any { f -> f is EditText && f.hint?.contains(word) == true }) } }
            if (form is CreateMyCardCodeActivity) { // the birthday picker
                shadowOf(Looper.getMainLooper()).idle()
                // Both buttons of the latest dialog must have a laid-out width.
                assertTrue(listOf(R.id.cancelButton, R.id.okButton).all { ShadowDialog.getLatestDialog().findViewById<View>(it).width > 0 })
            }
            // nextScreen returns null when nothing opens. A null passes this check, as does any
            // screen other than the created code's.
            assertTrue(nextScreen(form)?.component?.className != CreateResultActivity::class.java.name)
            form.javaClass
        }
        // All 18 list positions must open different form classes.
        assertEquals(18, forms.toSet().size)
        // Every row in the store must have httpOnly set, so a row saved without it by one of these
        // empty clicks fails the test.
        assertTrue(rows.values.all { it.httpOnly }) // only the examples the history tab seeds
    }

}
