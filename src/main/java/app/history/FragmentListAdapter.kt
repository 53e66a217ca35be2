/*
 * Feeds a caller-supplied list of fragments to a ViewPager2, so the page count is the list size
 * and each page position gets the fragment stored at that index.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList
import Utils.StringDecoder

class FragmentListAdapter(
    activity: FragmentActivity,
    private val fragments: ArrayList<Fragment>
) : FragmentStateAdapter(activity) {

    init {
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(pos: Int): Fragment = fragments[pos]
}
