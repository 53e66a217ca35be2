package adapters

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TwoColumnAdapterTest {

    /** A row without a second value, bound to a recycled holder, shows none of the earlier row's texts. */
    @Test
    fun aBlankRowBoundToARecycledHolderShowsNoOldTexts() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = TwoColumnAdapter(context, mutableListOf("Name", "Note"), mutableListOf("Ann", " "))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as TwoColumnAdapter.TwoTextHolder
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("" to "", holder.firstText.text.toString() to holder.secondText.text.toString())
    }
}
