/*
 * Holds changeable appearance values for an overlay, each with a default except the bitmap.
 */
package app.settings.model

import android.graphics.Bitmap

class OverlayStyle {
    var background: Bitmap? = null
    var dimAlpha: Float = 0.20f
    var padding: Int = 8
    var cornerRadius: Int = 10
}
