/*
 * Draws a dark layer over its area with one rounded rectangle punched clear, and swallows every
 * touch. On the first lift it hides itself and calls the listener.
 */
package app.android.qrscanner.common.widget.hightlight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A guide over the screen: dims everything but one region; a touch closes it and tells the listener. */
class HighLightLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnRectClickListener {
        fun onRectClick() {}
    }

    interface Listener : OnRectClickListener

    private var region: RoundRectRegion? = null
    private var listener: OnRectClickListener? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        // A FrameLayout skips onDraw by default, and this turns it on. The software layer lets the
        // CLEAR paint erase to transparency instead of leaving a black hole.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setRegion(region: RoundRectRegion) {
        this.region = region
        invalidate()
    }

    fun setOnRectClickListener(listener: OnRectClickListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.argb(160, 0, 0, 0))
        // The dim is drawn first and the region is then erased from it, with 16-pixel corners.
        // Children draw afterwards, on top.
        region?.let { canvas.drawRoundRect(it.rect, 16f, 16f, clearPaint) }
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A lift anywhere counts, inside the region or not, and returning true keeps every touch
        // from the views below.
        if (event.action == MotionEvent.ACTION_UP) {
            visibility = GONE
            listener?.onRectClick()
        }
        return true
    }
}
