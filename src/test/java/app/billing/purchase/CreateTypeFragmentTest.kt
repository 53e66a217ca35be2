package app.billing.purchase

import android.os.Looper
import android.widget.TextView
import app.android.qrscanner.ui.main.AppFragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.ui.CreateTextCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import app.android.qrscanner.HiddenNames

/** The main screen's create tab: the 18 kinds of code, each opening its form. */
@RunWith(RobolectricTestRunner::class)
class CreateTypeFragmentTest {

    @Test
    fun theMenuListsTheKindsAndOpensTheChosenForm() {
        HiddenNames.serve()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        val host = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        host.binding.tabCreate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = host.fragmentCache[1] as CreateTypeFragment

        val list = menu.requireView().findViewById<RecyclerView>(R.id.create_type_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        assertEquals(18, list.adapter!!.itemCount)
        val text = list.findViewHolderForAdapterPosition(10)!!.itemView
        assertEquals(host.getString(DataType.TEXT.sResId), text.findViewById<TextView>(R.id.title_text).text)

        text.performClick()
        var started = shadowOf(host).nextStartedActivityForResult
        repeat(50) { if (started == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); started = shadowOf(host).nextStartedActivityForResult } }
        assertEquals(CreateTextCodeActivity::class.java.name, started.intent.component!!.className)
        assertEquals(220126, started.requestCode)
    }
}
