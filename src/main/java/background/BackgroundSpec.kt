/*
 * By default, black modules are drawn on white. color reads secondarySize on every access, so it
 * follows later changes.
 */
package background

import android.graphics.Color

/** How a styled code is drawn (mode 0: plain square modules): primarySize is the modules' colour, secondarySize the background's. */
class BackgroundSpec {
    var mode = 0
    var primarySize = Color.BLACK
    var secondarySize = Color.WHITE

    /** The colour under a blended picture: the code's background colour. */
    val color: Int get() = secondarySize
}
