/*
 * Base holder for an image's ratio, optional crop rectangle and bitmap. It also offers a float
 * copy of the crop, built anew on each read and null when there is no crop.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

abstract class ImageSource(
    var ratio: Float,
    var crop: Rect?,
    var bitmap: Bitmap?
) {

    val cropAsFloatRect: RectF?
        get() = crop?.let { RectF(it) }
}
