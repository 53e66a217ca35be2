/*
 * Holds a scale ratio, an optional rectangle and an optional bitmap. rectF builds a new float copy
 * of rect on each read, or returns null when rect is unset.
 */
package options

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

abstract class ImageOptions(var ratio: Float, var rect: Rect?, var bitmap: Bitmap?) {
    val rectF: RectF?
        get() = if (rect == null) null else RectF(rect!!)
}
