/*
 * A box kept in picture pixels and mapped to the screen at draw time through the matrix its
 * creator sets. draw strokes the mapped rectangle, white while active and otherwise in
 * borderPaint's colour.
 */
package app.android.crop

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

/** The crop box over the picture: [cropRect] in the picture's own pixels, drawn through [matrix]. */
class CropOverlay(val view: CropImageView) {
    enum class Mode { NONE, MOVE, CORNER }

    var matrix = Matrix()
    var cropRect = RectF()
    var imageRect = RectF()
    var fixedAspect = false
    var aspectRatio = 1f
    var active = false
    var mode = Mode.NONE
    var handles = RectF()
    var strokeWidth = 2f
    var handleSize = 12f
    val fillColor = 0x7F000000
    val borderPaint = Paint()
    val strokePaint = Paint()
    val fillPaint = Paint()

    /** The crop box in view coordinates. */
    fun computeHandles(): RectF = RectF(cropRect).also { matrix.mapRect(it) }

    fun draw(canvas: Canvas) {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = if (active) 0xFFFFFFFF.toInt() else borderPaint.color
        // computeHandles maps a copy, so cropRect itself stays in picture pixels for saveCrop to
        // cut.
        canvas.drawRect(computeHandles(), strokePaint)
    }
}
