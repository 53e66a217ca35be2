package app.android.qrscanner.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.android.qrscanner.R
import org.robolectric.RuntimeEnvironment
import app.android.qrscanner.HiddenNames
import org.junit.Assert.assertEquals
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

    /** J6: a scanned text is shown on the result screen once the ad wait ends (the copy button of J7 stops at the clipboard's hidden service name). */
    @Test
    fun scannedTextIsShown() {
        HiddenNames.serve()
        val context = RuntimeEnvironment.getApplication()
        com.tencent.mmkv.MMKV.initialize(context, context.filesDir.absolutePath, null, null)
        val intent = Intent(context, V2ScanResultActivity::class.java).putExtra("", "hello text")
        val screen = Robolectric.buildActivity(V2ScanResultActivity::class.java, intent).setup().get()
        Thread.sleep(5500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.contentContainer.visibility)
        assertEquals("hello text", screen.findViewById<TextView>(R.id.scan_result_text).text.toString())
    }
}
