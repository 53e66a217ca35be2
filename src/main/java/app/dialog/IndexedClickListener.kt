/*
 * Casts its target according to kind and runs that kind's action, so the target passed in must
 * match the kind.
 */
package app.dialog

import android.view.View
import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.android.settings.CreateViewPagerFragment
import app.android.settings.HistoryViewPagerFragment

/**
 * The other version's screens' click listener, one class for several targets chosen by kind (the twin of
 * ActionClickListener): 0 closes the exit-ad sheet, 20 and 21 report the history pages' permission
 * click to their activity, 24 is the update prompt's cancel (the prompt closes itself), any other kind
 * runs the function it was given.
 */
class IndexedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // A target of the wrong type for its kind fails with ClassCastException.
        when (kind) {
            0 -> NativeAdSheetFragment.dismissWithCallback(target as NativeAdSheetFragment)
            // The create page reports 1 and the history page reports 0, so the activity can tell
            // which page asked.
            20 -> ((target as CreateViewPagerFragment).requireActivity() as BaseFragmentActivity).onPermissionResult(1)
            21 -> ((target as HistoryViewPagerFragment).requireActivity() as BaseFragmentActivity).onPermissionResult(0)
            24 -> {}
            else -> (target as () -> Unit).invoke()
        }
    }
}
