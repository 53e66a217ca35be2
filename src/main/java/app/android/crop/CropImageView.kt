/*
 * An image view that draws every overlay in its list on top of the picture, after the picture
 * itself and in list order.
 */
package app.android.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Shows the picture to crop and the crop boxes over it. */
class CropImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    /**
     * Callers add overlays to this list directly; the view redraws them on the next invalidate.
     */
    val overlays = ArrayList<CropOverlay>()

    /** The picture-to-view matrix of the shown picture. */
    fun getUnrotatedMatrix(): Matrix = Matrix(imageMatrix)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        overlays.forEach { it.draw(canvas) }
    }
}
