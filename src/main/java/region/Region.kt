/*
 * Only a holder: any bitmap may be set, or cleared with null, at any time.
 */
package region

import android.graphics.Bitmap

/** The logo of a styled code (DecodeConfig.region): its bitmap, drawn in the middle of the code, or none. */
class Region {
    var bitmap: Bitmap? = null
}
