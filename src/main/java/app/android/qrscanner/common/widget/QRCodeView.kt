/*
 * Builds its layout in code: a vertical stack of the top text, a middle row and the bottom text.
 * The row holds the left text, the code image taking the spare width, and the right text.
 * setLabels and setMetrics fill the four texts and colours in the same top, bottom, left, right
 * order.
 */
package app.android.qrscanner.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A styled code: the code image with a text on each of its four sides, over a background colour. */
class QRCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val imageView = ImageView(context)
    private val topText = label()
    private val bottomText = label()
    private val leftText = label()
    private val rightText = label()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.addView(leftText)
        // Weight 1 with width 0 gives the image all the width the side texts leave free.
        row.addView(imageView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(rightText)
        addView(topText)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(bottomText)
        // With adjustViewBounds the image's height follows its width, so the picture keeps its
        // proportions rather than stretching.
        imageView.adjustViewBounds = true
    }

    /**
     * Centred text labels, created before init runs because they are property initialisers
     * declared above it.
     */
    private fun label() = TextView(context).apply { gravity = Gravity.CENTER }

    fun setLabels(top: String, bottom: String, left: String, right: String) {
        topText.text = top
        bottomText.text = bottom
        leftText.text = left
        rightText.text = right
    }

    /** The background colour and the colours of the top, bottom, left and right texts. */
    fun setMetrics(background: Int, top: Int, bottom: Int, left: Int, right: Int) {
        setBackgroundColor(background)
        topText.setTextColor(top)
        bottomText.setTextColor(bottom)
        leftText.setTextColor(left)
        rightText.setTextColor(right)
    }

    /**
     * A second name for setMetrics.
     */
    fun setStyle(background: Int, top: Int, bottom: Int, left: Int, right: Int) = setMetrics(background, top, bottom, left, right)
}
