/*
 * Passes a result from the newer activity-result API on to the fragment's older onActivityResult
 * entry, so a fragment written for that entry still receives it.
 */
package errors

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

/** The history lists' result callback: hands the result of an opened item back to its list (8: created codes, 9: scanned codes). */
class ErrorHandler(private val fragment: Fragment, private val mode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Mode 8 gives request code 220126, and every other mode, not only 9, gives 220401.
        @Suppress("DEPRECATION")
        fragment.onActivityResult(if (mode == 8) 220126 else 220401, result.resultCode, result.data)
    }
}
