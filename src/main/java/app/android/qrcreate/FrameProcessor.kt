/*
 * Copies a DecodeConfig into a fresh QrScanConfig field by field and lets Compositor draw it, with
 * the optional picture, into a frame. The rectangle helper simply passes through to Compositor.
 */
package app.android.qrcreate

import android.graphics.Bitmap
import android.graphics.Rect
import app.decode.config.QrScanConfig
import app.settings.model.OverlayStyle
import render.Compositor
import scan.DecodeConfig

/** Draws one frame of a styled code for the renderer's settings, through the shared compositor. */
internal object FrameProcessor {

    fun transform(options: DecodeConfig, picture: Bitmap?): Bitmap {
        val config = QrScanConfig()
        config.content = options.characterSet
        config.dimension = options.maxDimension
        config.correction = options.errorLevel
        // The tracking colours go into primarySize and secondarySize, as those fields are named. A
        // null region leaves the overlay's background null.
        config.viewOptions.primarySize = options.trackingOptions.accentColor
        config.viewOptions.secondarySize = options.trackingOptions.backgroundColor
        config.scanSettings = OverlayStyle().also { it.background = options.region?.bitmap }
        return Compositor.construct(config, picture)
    }

    fun computeRects(picture: Bitmap, size: Int, rect: Rect?): Array<Rect> = Compositor.computeRects(picture, size, rect)
}
