package logo

import android.graphics.Bitmap

/** The logo drawn in a styled code's middle. */
class Region {
    var bitmap: Bitmap? = null

    var logoBitmap: Bitmap?
        get() = bitmap
        set(value) {
            bitmap = value
        }
}
