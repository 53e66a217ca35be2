/*
 * Converts density-independent pixels to physical pixels using the screen density of the given
 * Context.
 */
package app.util

import android.content.Context

object DisplayUtil {

    object DpConverter {
        // Convert DP to Pixels
        fun dpToPx(context: Context, dp: Int): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel: for example, 3 dp at
            // density 1.5 gives 4.5, plus 0.5 is 5.0, which becomes 5.
            return (dp * density + 0.5).toInt()
        }
    }

    val converter = DpConverter
}
