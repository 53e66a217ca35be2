package app.billing.purchase

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import com.google.firebase.FirebaseApp
import app.android.qrscanner.HiddenNames

/** The create tab's menu: the 18 kinds of code, each opening its form. */
@RunWith(RobolectricTestRunner::class)
class CreateTypeFragmentTest {

    @Test
    fun theMenuListsTheKindsAndOpensTheChosenForm() {
        HiddenNames.serve()
        // The program's Application (which starts it) is not in the build yet
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = CreateTypeFragment.placeholderFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, menu).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = menu.requireView().findViewById<RecyclerView>(R.id.create_type_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        assertEquals(18, list.adapter!!.itemCount)
        val text = list.findViewHolderForAdapterPosition(10)!!.itemView
        assertEquals(host.getString(DataType.TEXT.sResId), text.findViewById<TextView>(R.id.title_text).text)

        text.performClick()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(CreateTextCodeActivity::class.java.name, started.intent.component!!.className)
        assertEquals(220126, started.requestCode)
    }
}
