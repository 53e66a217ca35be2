/*
 * rects[i] is the on-screen box of barcodes[i], so both lists must share one order. Lifting a
 * finger inside a box delivers that single barcode to CameraFragment.
 */
package app.qrscanner.camera

import android.annotation.SuppressLint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import com.google.mlkit.vision.barcode.common.Barcode

/** Several codes lie in the scan area: the one the user touches is the result. */
class BarcodeTouchListener(
    private val barcodes: List<Barcode>,
    private val rects: List<RectF>,
    private val fragment: CameraFragment,
    private val overlay: GraphicOverlay?
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Every event is consumed, but only ACTION_UP picks a code, so a drag that ends inside a
        // box counts as well.
        if (event.action != MotionEvent.ACTION_UP) return true
        // Where boxes overlap, the first one in list order wins.
        val index = rects.indexOfFirst { it.contains(event.x, event.y) }
        if (index < 0) return true
        // Detached before delivering, so a second tap cannot deliver a second time.
        view.setOnTouchListener(null)
        fragment.deliverBarcodes(listOf(barcodes[index]), overlay)
        return true
    }
}
