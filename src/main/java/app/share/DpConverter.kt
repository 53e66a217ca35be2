/*
 * Converts density-independent pixels to physical pixels for a given context.
 */
package app.share

import android.content.Context

class DpConverter {

    companion object Converter {

        fun dpToPx(ctx: Context, dp: Int): Int {
            // Adding 0.5 before truncation rounds non-negative results to nearest, e.g. density
            // 1.5 times 3 gives 4.5, plus 0.5 is 5.
            return (ctx.resources.displayMetrics.density * dp + 0.5).toInt()
        }
    }
}
