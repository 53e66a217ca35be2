package app.history

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PairListAdapterTest {

    /** A scanned code's detail row without a value, bound to a recycled holder, shows none of the earlier row's texts. */
    @Test
    fun anEmptyRowBoundToARecycledHolderShowsNoOldTexts() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = PairListAdapter(context, mutableListOf("Name", "Note"), mutableListOf("Ann", ""))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as PairListAdapter.PairHolder
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("" to "", holder.firstLabel.text.toString() to holder.secondLabel.text.toString())
    }
}
