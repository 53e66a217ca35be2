/*
 * Checks the group screen with Robolectric: the test puts two scanned records on the activity's
 * static historyEntities before building it. It then reads the title and the list, and clicks a
 * row to capture the activity that row starts. The static list and the observed view model outlive
 * the activity, so both are released at the end.
 */
package app.android.qrscanner.ui

import android.os.Looper
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.HistoryInfoEntity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A batch-scanned group: the group screen shows the group's name and its codes; a code opens the scan result screen. */
@RunWith(RobolectricTestRunner::class)
class GroupCodeActivityTest {

    /**
     * Builds a QR record with the given id and content; every record shares the group name "Shelf
     * A", which the title is expected to show.
     */
    private fun scanned(id: Long, content: String) =
        HistoryInfoEntity(id, "QR", DataType.QRCODE.typeInt, content, 0L, "QR_CODE", imgPath = "", groupName = "Shelf A")

    @Test
    fun theGroupShowsItsCodesAndOpensOne() {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context, context.filesDir.absolutePath, null, null)
        // Set before the screen is built so that its creation finds the two records, which is why
        // itemCount is 2 below.
        GroupCodeActivity.historyEntities = arrayListOf(scanned(1, "first"), scanned(2, "second"))
        val controller = Robolectric.buildActivity(GroupCodeActivity::class.java).setup()
        val screen = controller.get()
        // Runs posted main-thread work so the adapter's rows exist before getChildAt(1) is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Shelf A", screen.binding.titleView.text.toString())
        assertEquals(2, screen.binding.recyclerView.adapter!!.itemCount)
        screen.binding.recyclerView.getChildAt(1).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(V2ScanResultActivity::class.java.name, started.intent.component!!.className)
        assertEquals(220401, started.requestCode)
        // the screen observes the shared history view model: leave it for the other tests
        controller.pause().stop().destroy()
        GroupCodeActivity.historyEntities = null
    }
}
